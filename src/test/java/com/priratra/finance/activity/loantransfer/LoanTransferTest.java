/*
 * Robolectric tests for buying shares of the seeded loan-transfer offer 9101. They cover opening
 * it from the transfer list, buying with a discount coupon through the bank's pay screen, and
 * refusing share counts outside the offer. buyScreen logs in, waits for the offer detail to load,
 * and follows its action button to the buy screen. Inherited helpers fill and submit the form and
 * read records from the stub server. After payment, the test checks the stub server's state
 * directly for both the buyer and the seller.
 */
package com.priratra.finance.activity.loantransfer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.InvestTest;
import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.MinShengAgentTest;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoanTransferTest extends InvestTest {
	/**
	 * The stub server's live state; the payment test asserts on its users and holdings after the
	 * bank confirms.
	 */
	private final StubState STATE = StubbedApplication.server.state;

	/** The buy screen of the seeded offer, reached from its detail's action button. */
	private static Activity buyScreen() {
		AppDriver.logIn("13800000000");
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanTransferDetailActivity.class).putExtra("PRODUCT_ID", "9101"));
		// Both conditions are needed: an enabled action button and a filled loan name show that
		// the offer detail has loaded.
		assertTrue(AppDriver.until(() -> detail.findViewById(R.id.action).isEnabled() && ((TextView) detail.findViewById(R.id.loan_name)).length() > 0, 10000));
		detail.findViewById(R.id.action).performClick();
		Activity buy = AppDriver.follow(1000);
		assertTrue(buy instanceof BuyLoanTransferActivity);
		// Returns only once the available money is filled in, so submissions start from a loaded
		// screen.
		assertTrue(AppDriver.until(() -> ((TextView) buy.findViewById(R.id.available_money)).length() > 0, 10000));
		return buy;
	}


	@Test
	public void transferListOpensTheOfferDetail() {
		ListView list = list(hub("债权转让"));
		// Row position 1 holds offer 9101, as the PRODUCT_ID extra confirms.
		list.performItemClick(null, 1, 0);
		Activity detail = AppDriver.follow(1000);
		assertEquals("9101", detail.getIntent().getStringExtra("PRODUCT_ID"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).toString().contains("购车借款"), 10000));
		// The discount ratio, as a percentage.
		assertTrue(AppDriver.visibleTexts(detail).contains("98%"));
	}

	@Test
	public void buyWithACouponGoesToTheBankAndTheSharesMoveWhenItConfirms() {
		Activity buy = buyScreen();
		// 8 shares at 36.75, less the discount coupon's 2%.
		AppDriver.type(buy, R.id.join_money, "8");
		pickCoupon(buy, "C2");
		// 8 × 36.75 = 294, and 2% of that is 5.88, so the button shows 294 − 5.88 = 288.12. The
		// bought holding still records the full 294.
		assertEquals("确认支付288.12元", ((TextView) buy.findViewById(R.id.action)).getText().toString());
		confirm(buy);
		Intent intent = AppDriver.nextStarted(10000);
		assertEquals(MinShengAgentActivity.class.getName(), intent.getComponent().getClassName());
		// The request code 518 marks a transfer purchase; the loan bid uses 517.
		assertEquals(518, intent.getIntExtra("request_code_key", 0));

		// The seller's holding is fetched before paying and checked after, so these assertions
		// rely on the server updating this same record.
		JSONObject seller = holding("L8001");
		StubState.User user = STATE.users.get("13800000000");
		double balance = user.balance;
		// The bank's page shows what the buyer pays, the loan, the shares and the seller's account.
		Activity agent = MinShengAgentTest.startAgent(intent);
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("受让交易", "288.12元", "购车借款", "8份", "6226000000100003")));
		assertEquals(1, MinShengAgentTest.pay(agent, bank, "pge_assgins_pay", "btn_transferee_submit"));
		assertEquals(12, seller.getIntValue("onSale"));
		assertEquals(32, seller.getIntValue("share"));
		assertEquals(balance - 288.12, user.balance, 0.001);
		assertEquals("购买债权", user.pointLog.get(0).getString("operation"));
		// User 13700000000 is the seller, and their point log gets the transfer entry.
		assertEquals("债权转让", STATE.users.get("13700000000").pointLog.get(0).getString("operation"));
		assertEquals("USED", couponStatus(user, "C2"));
		JSONObject bought = user.loanHoldings.get(user.loanHoldings.size() - 1);
		assertEquals("7003", bought.getString("loanId"));
		assertEquals(8, bought.getIntValue("share"));
		assertEquals(294, bought.getDoubleValue("amount"), 0.001);
	}

	@Test
	public void sharesToBuyMustBeWithinTheOffer() {
		Activity buy = buyScreen();
		// Zero shares gets input_number_toast, and one more than the on-sale count gets
		// exceed_share_to_buy. Neither of them starts the bank agent.
		submit(buy, "0");
		assertEquals(buy.getString(R.string.input_number_toast), ShadowToast.getTextOfLatestToast());
		submit(buy, String.valueOf(holding("L8001").getIntValue("onSale") + 1));
		assertEquals(buy.getString(R.string.exceed_share_to_buy), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted(0));
	}
}
