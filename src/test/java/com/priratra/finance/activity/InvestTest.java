package com.priratra.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTaskManager;
import com.priratra.finance.ui.ListAdapterWrapper;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.PreferenceStore;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the product tests: the product hub's lists, a user who may invest, the screens and
 * dialogs the app asks for. Each test ends with the preferences of its application forgotten, the
 * kept login among them, so the next test starts logged out.
 */
public abstract class InvestTest extends AppTest {
	@After
	public void forgetPreferences() {
		ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
	}

	/** Logs the seeded user in and marks his depository account open, as the app does once the bank opened it. */
	public static void logInWithBankAccount() {
		AppDriver.logIn("13800000000");
		// The login's reply has landed once the kept user carries this session's cookie.
		assertTrue(AppDriver.until(() -> CookieHelper.cookie != null
				&& CookieHelper.cookie.equals(BaseApplication.getContext().getUserVo().cookieString), 10000));
		LoginState.updateLocalMinshengAccountState();
		AppDriver.idle(200);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The product hub, opened from the main tabs' home page by the product entry of this title. */
	public static Activity hub(String title) {
		Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		View[] entry = new View[1];
		assertTrue(AppDriver.until(() -> (entry[0] = withText(main.getWindow().getDecorView(), title)) != null, 10000));
		while (!entry[0].hasOnClickListeners()) {
			entry[0] = (View) entry[0].getParent();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		entry[0].performClick();
		Activity hub = AppDriver.follow(1000);
		assertTrue(hub instanceof FinancingActivity);
		return hub;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

	/** The activity's list, once it has rows (the list fragments wrap theirs in a load-more adapter) and no request is out. */
	public static ListView list(Activity activity) {
		assertTrue(AppDriver.until(() -> {
			ListView list = find(activity.getWindow().getDecorView(), ListView.class);
			return list != null && list.getAdapter() instanceof HeaderViewListAdapter
					&& rows(list).getCount() > 0 && !requestsPending();
		}, 10000));
		return find(activity.getWindow().getDecorView(), ListView.class);
	}

	/** The rows of a list fragment's list: inside the list's header wrapper, inside the load-more adapter. */
	public static ListAdapter rows(ListView list) {
		return ((ListAdapterWrapper) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getWrappedAdapter();
	}

	/** Whether a request has not delivered yet (the manager's matcher sees each, here without cancelling it). */
	private static boolean requestsPending() {
		boolean[] pending = new boolean[1];
		NetworkTaskManager.getInstance().cancelTasks(task -> {
			pending[0] = true;
			return false;
		});
		return pending[0];
	}

	/** Fills an invest screen's amount (or shares), accepts its contracts and confirms. */
	public static void submit(Activity invest, String amount) {
		((EditText) invest.findViewById(R.id.join_money)).setText(amount);
		((ToggleButton) invest.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		invest.findViewById(R.id.action).performClick();
	}

	/** The intent of the activity that the app asks for next; waits up to timeoutMillis, null if none. */
	public static Intent nextStarted(long timeoutMillis) {
		Intent[] next = new Intent[1];
		AppDriver.until(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
		return next[0];
	}

	/** The shown dialog one of whose texts contains the given text; waits up to 10 s for it. */
	public static Dialog dialogWith(String text) {
		Dialog[] found = new Dialog[1];
		AppDriver.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				List<String> texts = new ArrayList<>();
				collect(d.getWindow().getDecorView(), texts);
				if (d.isShowing() && texts.toString().contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}, 10000);
		assertTrue("no dialog shows " + text, found[0] != null);
		return found[0];
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** A record of the stand-in's seed list whose key has this value. */
	public static com.alibaba.fastjson.JSONObject record(String list, String key, String value) {
		for (com.alibaba.fastjson.JSONObject o : StubbedApplication.server.state.list(list)) {
			if (value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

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
}
