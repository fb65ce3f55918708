package com.priratra.finance.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.FinancingActivity;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.utils.LoginState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoanTest extends AppTest {
	private static final StubState STATE = StubbedApplication.server.state;

	/** The loan list of the product hub, as the home page's loan entry opens it. */
	static ListView loanList(String key) {
		Activity hub = AppDriver.start(FinancingActivity.getIntentToProduct(RuntimeEnvironment.getApplication(), key));
		assertTrue(AppDriver.until(() -> list(hub) != null && list(hub).getAdapter().getCount() > 1, 10000));
		return list(hub);
	}

	private static ListView list(Activity hub) {
		return find(hub.getWindow().getDecorView(), ListView.class);
	}

	static <T> T find(View view, Class<T> type) {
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

	static JSONObject record(String list, String key, String id) {
		for (JSONObject o : STATE.list(list)) {
			if (id.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The bid screen for a loan, reached from its detail's action button by a user whose bank account is open. */
	private Activity bidScreen(String loanId) {
		logInWithBankAccount();
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class).putExtra("PRODUCT_ID", loanId));
		assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.until(() -> AppDriver.visibleTexts(detail).contains(detail.getString(R.string.grab)), 10000));
		detail.findViewById(R.id.action).performClick();
		Activity bid = AppDriver.follow(1000);
		assertTrue(AppDriver.until(() -> ((android.widget.TextView) bid.findViewById(R.id.available_money)).length() > 0, 10000));
		return bid;
	}

	/** Logs the seeded user in and marks his depository account open, as the app does once the bank opened it. */
	public static void logInWithBankAccount() {
		AppDriver.logIn("13800000000");
		// The login's reply lands once the kept user carries this session's cookie.
		assertTrue(AppDriver.until(() -> CookieHelper.cookie != null
				&& CookieHelper.cookie.equals(BaseApplication.getContext().getUserVo().cookieString), 10000));
		LoginState.updateLocalMinshengAccountState();
		AppDriver.idle(200);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static Intent bid(Activity bid, String amount) {
		((EditText) bid.findViewById(R.id.join_money)).setText(amount);
		((ToggleButton) bid.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		bid.findViewById(R.id.action).performClick();
		AppDriver.until(() -> false, 1500);
		return next();
	}

	@Test
	public void loanListOpensTheLoanDetail() {
		ListView list = loanList("loan");
		list.performItemClick(null, 2, 0);
		Intent detail = next();
		assertEquals("7002", detail.getStringExtra("PRODUCT_ID"));
		Activity screen = AppDriver.start(detail);
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.until(() -> AppDriver.visibleTexts(screen).contains("NO.7002店铺扩张借款"), 10000));
	}

	@Test
	public void bidGoesToTheBankAndLandsWhenItConfirms() {
		Activity bid = bidScreen("7002");
		Intent agent = bid(bid, "150");
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		assertEquals(517, agent.getIntExtra("request_code_key", 0));

		JSONObject loan = record("loans", "loanId", "7002");
		double surplus = loan.getDoubleValue("surplusAmount");
		double balance = STATE.users.get("13800000000").balance;
		STATE.confirm(agent.getStringExtra("cipher_string"));
		assertEquals(surplus - 150, loan.getDoubleValue("surplusAmount"), 0.001);
		assertEquals(balance - 150, STATE.users.get("13800000000").balance, 0.001);
	}

	@Test
	public void bidAmountRules() {
		Activity bid = bidScreen("7001");
		assertNull(bid(bid, "120"));
		assertEquals(bid.getString(R.string.bid_amount_hint), ShadowToast.getTextOfLatestToast());
		assertNull(bid(bid, "30050"));
		assertEquals(bid.getString(R.string.exceed_amount_warning), ShadowToast.getTextOfLatestToast());
		// The balance (10000) is the server's to check: it sends the user to charge.
		Intent charge = bid(bid, "20000");
		assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
	}
}
