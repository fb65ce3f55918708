package com.priratra.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.charge.ChargeTest;
import com.priratra.finance.activity.coupon.CouponPickerActivity;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.ui.ListAdapterWrapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the product tests: the product hub's lists, the invest screens and the dialogs the app
 * asks for.
 */
public abstract class InvestTest extends AppTest {

	/** The product hub, opened from the main tabs' home page by the product entry of this title. */
	public static Activity hub(String title) {
		Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		View[] entry = new View[1];
		assertTrue(AppDriver.until(() -> (entry[0] = AppDriver.withText(main.getWindow().getDecorView(), title)) != null, 10000));
		while (!entry[0].hasOnClickListeners()) {
			entry[0] = (View) entry[0].getParent();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		entry[0].performClick();
		Activity hub = AppDriver.follow(1000);
		assertTrue(hub instanceof FinancingActivity);
		return hub;
	}

	/** The activity's list, once it has rows (the list fragments wrap theirs in a load-more adapter) and no request is out. */
	public static ListView list(Activity activity) {
		assertTrue(AppDriver.until(() -> {
			ListView list = AppDriver.find(activity.getWindow().getDecorView(), ListView.class);
			return list != null && list.getAdapter() instanceof HeaderViewListAdapter
					&& rows(list).getCount() > 0 && !AppDriver.requestsPending();
		}, 10000));
		return AppDriver.find(activity.getWindow().getDecorView(), ListView.class);
	}

	/** The rows of a list fragment's list: inside the list's header wrapper, inside the load-more adapter. */
	public static ListAdapter rows(ListView list) {
		return ((ListAdapterWrapper) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getWrappedAdapter();
	}

	/** Fills an invest screen's amount (or shares), accepts its contracts and confirms. */
	public static void submit(Activity invest, String amount) {
		((EditText) invest.findViewById(R.id.join_money)).setText(amount);
		confirm(invest);
	}

	/** Accepts the invest screen's contracts and confirms what it holds. */
	public static void confirm(Activity invest) {
		((ToggleButton) invest.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		invest.findViewById(R.id.action).performClick();
	}

	/** Picks the coupon of that id in the picker that the invest screen's coupon row opens (its amount typed). */
	public static void pickCoupon(Activity invest, String couponId) {
		// the row takes taps once the coupons for the typed amount have come
		View row = invest.findViewById(R.id.coupon_text);
		assertTrue(AppDriver.until(() -> row.isEnabled() && row.hasOnClickListeners(), 10000));
		row.performClick();
		Intent intent = ChargeTest.startedFor(invest, CouponPickerActivity.class);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity picker = AppDriver.start(intent);
		ListView coupons = (ListView) picker.findViewById(android.R.id.list);
		int[] position = { -1 };
		assertTrue(AppDriver.until(() -> {
			for (int i = 1; i < coupons.getAdapter().getCount(); i++) {
				if (couponId.equals(((CouponBase) coupons.getAdapter().getItem(i)).couponId)) {
					position[0] = i;
				}
			}
			return position[0] > 0;
		}, 10000));
		coupons.performItemClick(null, position[0], 0);
		shadowOf(invest).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/** The status (UNUSED or USED) of the user's coupon of that id. */
	public static String couponStatus(StubState.User user, String couponId) {
		for (com.alibaba.fastjson.JSONObject c : StubbedApplication.server.state.coupons(user)) {
			if (couponId.equals(c.getString("couponId"))) {
				return c.getString("status");
			}
		}
		return null;
	}

	/** The held loan of that id, whoever holds it (the stand-in keeps them in its users' holdings). */
	public static com.alibaba.fastjson.JSONObject holding(String lenderId) {
		for (StubState.User u : StubbedApplication.server.state.users.values()) {
			for (com.alibaba.fastjson.JSONObject h : u.loanHoldings) {
				if (lenderId.equals(h.getString("lenderId"))) {
					return h;
				}
			}
		}
		return null;
	}

	/** The shown dialog one of whose texts contains the given text; waits up to 10 s for it. */
	public static Dialog dialogWith(String text) {
		Dialog[] found = new Dialog[1];
		AppDriver.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && AppDriver.visibleTexts(d).toString().contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}, 10000);
		assertTrue("no dialog shows " + text, found[0] != null);
		return found[0];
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

}
