/*
 * Robolectric tests of coupons as the account tab lists them and as the invest picker offers them,
 * run against the stub server's seeded user 13800000000. openFromAccount() opens the main tab on
 * the account page and follows whichever entry is tapped; ExchangeTest reuses it. couponIds()
 * reads coupon ids straight from the list fragment's adapter. The picker test marks a coupon used
 * directly in the stub state and restores it in a finally block, so the shared seed data is
 * unchanged for other tests.
 */
package com.priratra.finance.activity.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.response.CouponBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponTest extends AppTest {

	/** Logs in, opens the account tab and taps the entry with that id; returns the screen it opens. */
	public static Activity openFromAccount(int entryId) {
		// Logs in the seeded user whose coupons and records the stub server holds.
		AppDriver.logIn("13800000000");
		// The target_tab extra makes the main tab screen open on the account page.
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
				.putExtra("target_tab", "my_account"));
		AppDriver.until(() -> main.findViewById(entryId) != null, 5000);
		// Waits for the account page's requests to finish before tapping, so the tap lands on
		// loaded content.
		AppDriver.until(() -> !AppDriver.requestsPending(), 10000);
		// Clears the queue of started activities, so follow picks up the screen this entry starts
		// and not one queued earlier.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(entryId).performClick();
		return AppDriver.follow(3000);
	}

	@Test
	public void accountCouponsShowHeldUnusedOnesAndACodeAddsOne() {
		CouponListActivity list = (CouponListActivity) openFromAccount(R.id.user_coupon);
		// 加息券 appearing is the sign that the list has loaded.
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(list).contains("加息券"), 10000));
		// The discount coupon's card shows its rate.
		assertTrue(AppDriver.visibleTexts(list).contains("折扣2%"));
		// Held, unused and valid ones; C4 has expired (C1001 may be used up by another test's payment).
		assertTrue(couponIds(list).containsAll(java.util.Arrays.asList("C1", "C2", "C3")));
		assertFalse(couponIds(list).contains("C4"));

		// The right-hand header button opens a dialog for entering a coupon code.
		list.findViewById(R.id.llRight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext)).setText("NEWYEAR50");
		dialog.findViewById(R.id.btn_positive).performClick();

		// Redeeming NEWYEAR50 adds a coupon with id C100001-NEWYEAR50; the stub also records the
		// code as used.
		assertTrue(AppDriver.until(() -> couponIds(list).contains("C100001-NEWYEAR50"), 10000));
		assertTrue(StubbedApplication.server.state.usedCouponCodes.contains("NEWYEAR50"));
	}

	private static List<String> couponIds(CouponListActivity activity) {
		// The list lives in the fragment tagged list_fragment_tag; every adapter item is cast to
		// CouponBase.
		ListAdapterBase<?> adapter = ((PullToRefreshListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("list_fragment_tag")).getListAdapter();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(((CouponBase) adapter.getItem(i)).couponId);
		}
		return ids;
	}

	/** The picker as the invest screens open it: only coupons the business and amount allow; a used one is gone. */
	@Test
	public void pickerOffersWhatTheInvestmentAllowsAndNotAUsedCoupon() {
		AppDriver.logIn("13800000000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponPickerActivity.class)
				.putExtra("amount", 6000d).putExtra("business_type", "LOAN").putExtra("select_type", -1);
		CouponPickerActivity picker = AppDriver.start(intent);
		ListView listView = (ListView) picker.findViewById(android.R.id.list);
		// Three coupons pass the business and amount rules.
		assertTrue(AppDriver.until(() -> listView.getAdapter().getCount() == 3, 10000));

		// Picking row 2 sets the activity's result, with the chosen coupon under coupon_item.
		listView.performItemClick(null, 2, 0);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(0, result.getIntExtra("select_type", -1));
		String chosen = ((CouponBase) result.getSerializableExtra("coupon_item")).couponId;

		StubState st = StubbedApplication.server.state;
		StubState.User user = st.users.get("13800000000");
		// Uses the coupon through the stub state directly, as a payment would; the returned JSON
		// object is kept so it can be reset afterwards.
		JSONObject used = st.useCoupon(user, chosen);
		try {
			CouponPickerActivity again = AppDriver.start(intent);
			ListView list2 = (ListView) again.findViewById(android.R.id.list);
			assertTrue(AppDriver.until(() -> list2.getAdapter().getCount() == 2, 10000));
			// A second use of the same coupon returns null.
			assertEquals(null, st.useCoupon(user, chosen));
		} finally {
			// Resetting the status to UNUSED puts the seed data back, whatever the asserts above
			// did.
			used.put("status", "UNUSED");
		}
	}
}
