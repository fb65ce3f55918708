package com.priratra.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.landania.pay.util.Sdk_HttpTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.activity.LoginRegisterActivity;
import com.priratra.finance.activity.myaccount.VerifyCodeActivity;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTaskManager;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests and in the start runner: launches activities as the system would,
 * runs the main looper while requests to the stub server come back, and reads what a screen shows.
 */
public final class AppDriver {
	/** The screens started in this test, newest last. */
	private static final List<ActivityController<?>> started = new ArrayList<>();

	private AppDriver() {
	}

	/**
	 * Ends what the test started: waits for the bank SDK's replies in hand, destroys its screens (their onDestroy stops their timers and
	 * cancels their requests; their verify-code countdowns are ended), cancels the requests still in flight, stops the image loader's
	 * tasks and forgets the session and the preferences, then runs what is left on the main looper.
	 */
	public static void end() {
		// The bank SDK handles a reply on its request's thread, a second after it comes: a reply still in hand would reach
		// the screens after the test ended. The screens wait for it.
		until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().equals(Sdk_HttpTool.class.getName() + "$2")), 5000);
		for (int i = started.size() - 1; i >= 0; i--) {
			// A verify-code countdown runs on its own thread until its count is out: end it now.
			if (started.get(i).get() instanceof VerifyCodeActivity) {
				((VerifyCodeActivity) started.get(i).get()).setTimerNumber(0);
			}
			started.get(i).close();
		}
		started.clear();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("CountdownThread")) {
				try {
					thread.join(3000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		NetworkTaskManager.getInstance().cancelTasks(task -> true);
		ImageLoader.getInstance().destroy();
		CookieHelper.cookie = null;
		// The store keeps the preferences of this test's application: the next test gets its own.
		ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the manifest's MAIN/LAUNCHER activity with its launch intent. */
	public static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// A phone's screen is in touch mode once the user taps: lists scroll to their top row, not to a selection.
			InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			started.add(controller);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Logs in through the login screen as a user would (the stub knows the seeded 13800000000);
	 * returns once the app keeps the session, with the screens that login asked for not started.
	 */
	public static void logIn(String mobile) {
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", 1));
		((EditText) login.findViewById(R.id.ciet_username)).setText(mobile);
		((EditText) login.findViewById(R.id.ciet_password)).setText("secret1");
		login.findViewById(R.id.btnLogin).performClick();
		// The user of an earlier test may still count as logged in: the new session's cookie tells.
		if (!until(() -> CookieHelper.cookie != null && LoginState.isUserLogin(), 10000)) {
			throw new AssertionError("login failed: " + visibleTexts(login));
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * The user leaves the app from this screen (started by {@link #start}) and comes back to it
	 * after the given time, which passes on the app's clock.
	 */
	public static void leaveAndReturn(Activity activity, long awayMillis) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				controller.pause().stop();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(awayMillis));
				controller.restart().resume();
				return;
			}
		}
		throw new IllegalArgumentException("not started here: " + activity);
	}

	/** Starts the activity that the app asked for last; waits up to timeoutMillis for the ask. */
	public static <T extends Activity> T follow(long timeoutMillis) {
		Intent next = nextStarted(timeoutMillis);
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		return start(next);
	}

	/**
	 * Runs the main looper until the condition holds, for at most timeoutMillis; returns it. The
	 * looper runs in steps of 50 ms of real time, so replies from other threads are delivered.
	 */
	public static boolean until(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			long step = System.currentTimeMillis() + 50;
			do {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} while (System.currentTimeMillis() < step);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** Whether a request has not delivered yet (the manager's matcher sees each, here without cancelling it). */
	public static boolean requestsPending() {
		boolean[] pending = new boolean[1];
		NetworkTaskManager.getInstance().cancelTasks(task -> {
			pending[0] = true;
			return false;
		});
		return pending[0];
	}

	/** Whether ButterKnife's click listeners take a tap: after one they drop taps until the main looper has run. */
	public static boolean takesTaps() {
		return ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled");
	}

	/** Types the text into the screen's field of that id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The intent of the activity that the app asks for next; waits up to timeoutMillis, null if none. */
	public static Intent nextStarted(long timeoutMillis) {
		Intent[] next = new Intent[1];
		until(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
		return next[0];
	}

	/** The class name of the activity that the app asked for next, null if none. */
	public static String startedClass() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The first view of that type in the tree (the view itself included), null if none. */
	public static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown TextView in the tree whose text is this one, null if none. */
	public static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the shown TextViews (buttons included), in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The texts that a dialog shows, in layout order. */
	public static List<String> visibleTexts(Dialog dialog) {
		List<String> texts = new ArrayList<>();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
