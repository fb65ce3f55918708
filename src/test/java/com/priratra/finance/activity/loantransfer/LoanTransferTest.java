package com.priratra.finance.activity.loantransfer;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priratra.finance.AppDriver;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.InvestTest;
import com.priratra.finance.minsheng.MinShengAgentActivity;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoanTransferTest extends InvestTest {
	private final StubState STATE = StubbedApplication.server.state;

	/** The buy screen of the seeded offer, reached from its detail's action button. */
	private static Activity buyScreen() {
		AppDriver.logIn("13800000000");
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoanTransferDetailActivity.class).putExtra("PRODUCT_ID", "9101"));
		assertTrue(AppDriver.until(() -> detail.findViewById(R.id.action).isEnabled() && ((TextView) detail.findViewById(R.id.loan_name)).length() > 0, 10000));
		detail.findViewById(R.id.action).performClick();
		Activity buy = AppDriver.follow(1000);
		assertTrue(buy instanceof BuyLoanTransferActivity);
		assertTrue(AppDriver.until(() -> ((TextView) buy.findViewById(R.id.available_money)).length() > 0, 10000));
		return buy;
	}


	@Test
	public void transferListOpensTheOfferDetail() {
		ListView list = list(hub("债权转让"));
		list.performItemClick(null, 1, 0);
		Activity detail = AppDriver.follow(1000);
		assertEquals("9101", detail.getIntent().getStringExtra("PRODUCT_ID"));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(detail).toString().contains("购车借款"), 10000));
	}

	@Test
	public void buyGoesToTheBankAndTheSharesMoveWhenItConfirms() {
		Activity buy = buyScreen();
		submit(buy, "5");
		Intent agent = AppDriver.nextStarted(10000);
		assertEquals(MinShengAgentActivity.class.getName(), agent.getComponent().getClassName());
		assertEquals(518, agent.getIntExtra("request_code_key", 0));

		JSONObject offer = record("loanTransfers", "id", "9101");
		JSONObject seller = record("lends", "lenderId", "L8001");
		int offered = offer.getIntValue("share");
		int held = seller.getIntValue("share");
		int holdings = STATE.list("lends").size();
		double balance = STATE.users.get("13800000000").balance;
		STATE.confirm(agent.getStringExtra("cipher_string"));
		assertEquals(offered - 5, offer.getIntValue("share"));
		assertEquals(held - 5, seller.getIntValue("share"));
		JSONObject bought = STATE.list("lends").get(holdings);
		assertEquals("13800000000", bought.getString("mobile"));
		assertEquals(5, bought.getIntValue("share"));
		assertEquals(balance - bought.getDoubleValue("amount"), STATE.users.get("13800000000").balance, 0.001);
		List<JSONObject> mine = STATE.users.get("13800000000").loanHoldings;
		assertEquals(5, mine.get(mine.size() - 1).getIntValue("share"));
	}

	@Test
	public void sharesToBuyMustBeWithinTheOffer() {
		Activity buy = buyScreen();
		submit(buy, "0");
		assertEquals(buy.getString(R.string.input_number_toast), ShadowToast.getTextOfLatestToast());
		submit(buy, String.valueOf(record("loanTransfers", "id", "9101").getIntValue("share") + 1));
		assertEquals(buy.getString(R.string.exceed_share_to_buy), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted(0));
	}

	@Test
	public void offeredSharesShowInTheTransferListOnceTheBankConfirms() {
		AppDriver.logIn("13800000000");
		// As the user's repaying loans start it: the loan's id.
		Activity offer = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TransferLoanActivity.class).putExtra("PRODUCT_ID", "7003"));
		assertTrue(AppDriver.until(() -> "最多10份".equals(((TextView) offer.findViewById(R.id.right)).getText().toString()), 10000));
		((EditText) offer.findViewById(R.id.transfer_amount)).setText("4");
		offer.findViewById(R.id.action).performClick();
		Intent agent = AppDriver.nextStarted(10000);
		assertEquals(534, agent.getIntExtra("request_code_key", 0));

		int offers = STATE.list("loanTransfers").size();
		STATE.confirm(agent.getStringExtra("cipher_string"));
		JSONObject listed = STATE.list("loanTransfers").get(offers);
		try {
			assertEquals("L8002", listed.getString("lenderId"));
			assertEquals(4, record("lends", "lenderId", "L8002").getIntValue("transferShare"));
			ListView list = list(hub("债权转让"));
			assertTrue(AppDriver.until(() -> rows(list).getCount() == offers + 1, 10000));
		} finally {
			STATE.seed.getJSONArray("loanTransfers").remove(listed);
			record("lends", "lenderId", "L8002").put("transferShare", 0);
		}
	}
}
