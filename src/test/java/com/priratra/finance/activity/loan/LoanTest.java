package com.priratra.finance.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.InvestTest;
import com.priratra.finance.activity.charge.ChargeActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.response.LoanListResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoanTest extends InvestTest {
	private final StubState STATE = StubbedApplication.server.state;

	/** The bid screen for a loan, reached from its detail's action button. */
	private static Activity bidScreen(String loanId) {
		AppDriver.logIn("13800000000");
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class).putExtra("PRODUCT_ID", loanId));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains(detail.getString(R.string.grab)), 10000));
		detail.findViewById(R.id.action).performClick();
		Activity bid = AppDriver.follow(1000);
		assertTrue(AppDriver.until(() -> ((TextView) bid.findViewById(R.id.available_money)).length() > 0, 10000));
		return bid;
	}


	@Test
	public void loanListOpensTheLoanDetail() {
		ListView list = list(hub("散标投资"));
		list.performItemClick(null, 2, 0);
		Activity detail = AppDriver.follow(1000);
		assertEquals("7002", detail.getIntent().getStringExtra("PRODUCT_ID"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("NO.7002店铺扩张借款"), 10000));
	}

	@Test
	public void orderTabsSortTheLoans() {
		ListView list = list(hub("散标投资"));
		// The server sorts by rate on the rate tab: 7002 (12.5%) comes before 7001 (12.0%).
		((ViewGroup) list.getRootView().findViewById(R.id.order_tabwidget)).getChildAt(1).performClick();
		ListAdapter loans = rows(list);
		assertTrue(AppDriver.until(() -> "7002".equals(((LoanListResponse.Data.LoanSummary) loans.getItem(0)).loanId), 10000));
	}

	@Test
	public void bidGoesToTheBankAndLandsWhenItConfirms() {
		Activity bid = bidScreen("7002");
		submit(bid, "150");
		Intent agent = AppDriver.nextStarted(10000);
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		assertEquals(517, agent.getIntExtra("request_code_key", 0));

		JSONObject loan = record("loans", "loanId", "7002");
		double surplus = loan.getDoubleValue("surplusAmount");
		double balance = STATE.users.get("13800000000").balance;
		STATE.confirm(agent.getStringExtra("cipher_string"));
		assertEquals(surplus - 150, loan.getDoubleValue("surplusAmount"), 0.001);
		assertEquals(balance - 150, STATE.users.get("13800000000").balance, 0.001);
		assertEquals(3, record("lends", "amount", "150.0").getIntValue("share"));
		JSONObject held = STATE.users.get("13800000000").loanHoldings.get(STATE.users.get("13800000000").loanHoldings.size() - 1);
		assertEquals("7002", held.getString("loanId"));
		assertEquals("BID_LOAN", held.getString("type"));
		// The loan's lender records now hold the bid.
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class).putExtra("PRODUCT_ID", "7002"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("NO.7002店铺扩张借款"), 10000));
		((TabHost) detail.findViewById(R.id.detail_tabhost)).setCurrentTab(1);
		// The records load once their list is laid out, which takes the frames' time to pass.
		assertTrue(AppDriver.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return AppDriver.visibleTexts(detail).contains("150元");
		}, 10000));
	}

	@Test
	public void bidAmountRules() {
		Activity bid = bidScreen("7001");
		submit(bid, "120");
		assertEquals(bid.getString(R.string.bid_amount_hint), ShadowToast.getTextOfLatestToast());
		submit(bid, "30050");
		assertEquals(bid.getString(R.string.exceed_amount_warning), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted(0));
		// The balance (10000) is the server's to check: it sends the user to charge.
		submit(bid, "20000");
		assertEquals(ChargeActivity.class.getName(), AppDriver.nextStarted(10000).getComponent().getClassName());
	}
}
