package com.priratra.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.activity.LoginRegisterActivity;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTaskManager;
import com.priratra.finance.utils.LoginState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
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
	 * Ends what the test started: destroys its screens (their onDestroy stops their timers and
	 * cancels their requests), cancels the requests still in flight, stops the image loader's
	 * tasks and forgets the session, then runs what is left on the main looper.
	 */
	public static void end() {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).close();
		}
		started.clear();
		// The app's preference store outlives the test's application: log the user out of it.
		if (LoginState.isUserLogin()) {
			LoginState.clearLoginStatus();
		}
		NetworkTaskManager.getInstance().cancelTasks(task -> true);
		ImageLoader.getInstance().destroy();
		CookieHelper.cookie = null;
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
		// The user kept from an earlier test may still count as logged in: wait for this one.
		if (!until(() -> LoginState.isUserLogin() && mobile.equals(BaseApplication.getContext().getUserVo().mobile), 10000)) {
			throw new AssertionError("login failed: " + visibleTexts(login));
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Starts the activity that the app asked for last; waits up to timeoutMillis for the ask. */
	public static <T extends Activity> T follow(long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no activity was started");
			}
			idle(100);
		}
		return start(next);
	}

	/** Runs the main looper for the given real time, so replies from other threads are delivered. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most timeoutMillis; returns it. */
	public static boolean until(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(50);
		}
		return condition.getAsBoolean();
	}

	/** The texts of the shown TextViews (buttons included), in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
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
