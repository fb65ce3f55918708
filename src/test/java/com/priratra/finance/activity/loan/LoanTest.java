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
import com.priratra.finance.minsheng.MinShengAgentTest;
import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.response.LoanListResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import java.time.Duration;
import java.util.Arrays;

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

	/** The agent intent of a bid that the user confirms on the bid screen of the loan. */
	public static Intent bidOrder(String loanId, String amount) {
		submit(bidScreen(loanId), amount);
		Intent agent = AppDriver.nextStarted(10000);
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		return agent;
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
	public void bidWithACouponGoesToTheBankAndLandsWhenItConfirms() {
		Activity bid = bidScreen("7002");
		AppDriver.type(bid, R.id.join_money, "2000");
		pickCoupon(bid, "C1");
		assertEquals("确认支付1950.00元", ((TextView) bid.findViewById(R.id.action)).getText().toString());
		confirm(bid);
		Intent intent = AppDriver.nextStarted(10000);
		assertEquals(MinShengAgentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(517, intent.getIntExtra("request_code_key", 0));

		JSONObject loan = record("loans", "loanId", "7002");
		double surplus = loan.getDoubleValue("surplusAmount");
		StubState.User user = STATE.users.get("13800000000");
		double balance = user.balance;
		// The bank's page shows what the user pays, the loan and its borrower.
		Activity agent = MinShengAgentTest.startAgent(intent);
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("投资", "1,950.00元", "店铺扩张借款", "wa***")));
		assertEquals(1, MinShengAgentTest.pay(agent, bank, "pge_investment_pay", "btn_investment_submit"));
		assertEquals(surplus - 2000, loan.getDoubleValue("surplusAmount"), 0.001);
		assertEquals(balance - 1950, user.balance, 0.001);
		assertEquals("投标", user.pointLog.get(0).getString("operation"));
		assertEquals("USED", couponStatus(user, "C1"));
		JSONObject held = user.loanHoldings.get(user.loanHoldings.size() - 1);
		assertEquals("7002", held.getString("loanId"));
		assertEquals("BID_LOAN", held.getString("type"));
		assertEquals(40, held.getIntValue("share"));
		// The loan's lender records now hold the bid.
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class).putExtra("PRODUCT_ID", "7002"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).contains("NO.7002店铺扩张借款"), 10000));
		((TabHost) detail.findViewById(R.id.detail_tabhost)).setCurrentTab(1);
		// The records load once their list is laid out, which takes the frames' time to pass.
		assertTrue(AppDriver.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return AppDriver.visibleTexts(detail).contains("2,000元");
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
		Intent charge = AppDriver.nextStarted(10000);
		assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
		// Back from charging, the bid goes on to the bank once; a bank result that is neither
		// success nor cancel reloads the screen and places no second order by itself.
		StubState.User user = STATE.users.get("13800000000");
		user.balance += 20000;
		try {
			shadowOf(bid).receiveResult(charge, Activity.RESULT_OK, null);
			Intent agent = AppDriver.nextStarted(10000);
			assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
			shadowOf(bid).receiveResult(agent, Activity.RESULT_FIRST_USER, null);
			assertNull(AppDriver.nextStarted(3000));
		} finally {
			user.balance -= 20000;
		}
	}
}
