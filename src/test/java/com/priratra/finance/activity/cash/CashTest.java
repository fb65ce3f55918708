/*
 * Robolectric tests that drive the cash screen against the stub server. Each test seeds a
 * StubState user, reaches the screen through the my-account tab and the assets screen (openCash),
 * then types an amount or picks a bank and taps commit. Results are checked on screen and in the
 * stub user's state: balance, point log and bound card. With a bound card the order goes to the
 * depository agent and the bank's page; without one the bank confirms a binding order instead.
 */
package com.priratra.finance.activity.cash;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.charge.ChargeTest;
import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.activity.myaccount.MyAccountTest;
import com.priratra.finance.activity.myaccount.SecurityTest;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.MinShengAgentTest;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashTest extends AppTest {
	/** The cash screen as the assets screen (from the my-account tab) opens it, its data loaded. */
	static CashPageActivity openCash(StubState.User u) {
		// Tapping the my-account header opens the assets screen, and that screen's cash button
		// opens this one; each click returns the screen it started.
		AssetsManageActivity assets = click(MyAccountTest.openMyAccount(u.mobile), R.id.header);
		CashPageActivity cash = click(assets, R.id.btnCash);
		// cashPage being non-null is the sign that the page data has loaded; until's result is
		// ignored, so a timeout only shows up in the later asserts.
		AppDriver.until(() -> cash.cashPage != null, 10000);
		return cash;
	}

	/**
	 * Reads a TextView's current text as a String; the cast fails if the id names another kind of
	 * view.
	 */
	private static String text(CashPageActivity cash, int id) {
		return ((TextView) cash.findViewById(id)).getText().toString();
	}

	@Test
	public void cashToTheBoundCardGoesThroughTheDepository() {
		StubState.User u = ChargeTest.userWithCard();
		u.balance = 1000;
		CashPageActivity cash = openCash(u);
		// Only the first four and last four digits of the bound card 6222020200001234 are shown.
		assertEquals("6222****1234", text(cash, R.id.card_num));
		((EditText) cash.findViewById(R.id.edtCashAmount)).setText("100");
		// The fee appears as soon as the amount is set, without a tap: 100 falls in the lowest
		// band, which costs 2.00.
		assertEquals("2.00", text(cash, R.id.fee_cost));
		cash.findViewById(R.id.btn_commit).performClick();

		// The bank's page shows the amount, the fee, the card and the balance.
		Activity agent = MinShengAgentTest.startAgent(ChargeTest.startedFor(cash, MinShengAgentActivity.class));
		// Follows to the bank's page that the started agent opens, waiting up to 10 s.
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("提现", "100.00元", "2.00元", "中国工商银行", "6222020200001234")));
		// The password field and confirm button are the bank page's own widget names for cashing;
		// pay returns 1 on success.
		assertEquals(1, MinShengAgentTest.pay(agent, bank, "pge_withdrawcash_pay", "btn_withdrawcash_sure"));
		// The fee is taken from the balance as well: 1000 - 100 - 2.00 = 898.
		assertEquals(898, u.balance, 0.001);
		// Index 0 of the point log is expected to hold this newest entry.
		assertEquals("提现", u.pointLog.get(0).getString("operation"));
	}

	@Test
	public void feeBandsAndTheServersBalanceCheck() {
		StubState.User u = ChargeTest.userWithCard();
		u.balance = 30000;
		CashPageActivity cash = openCash(u);
		EditText amount = (EditText) cash.findViewById(R.id.edtCashAmount);
		// 19999.99 is just under the 20000 boundary, so the fee stays 2.00; 20000 moves it to 5.00
		// and 50000 to 10.00.
		amount.setText("19999.99");
		assertEquals("2.00", text(cash, R.id.fee_cost));
		amount.setText("20000");
		assertEquals("5.00", text(cash, R.id.fee_cost));
		// The actual cost adds the fee to the amount: 20000 + 5.00 = 20,005.00, shown with a
		// thousands separator.
		assertTrue(text(cash, R.id.actual_cost).contains("20,005.00"));
		amount.setText("50000");
		assertEquals("10.00", text(cash, R.id.fee_cost));

		// 29999 is below the 30000 balance, but adding the 5.00 fee gives 30004, which exceeds it;
		// the refusal text is expected in a dialog.
		amount.setText("29999");
		cash.findViewById(R.id.btn_commit).performClick();
		assertTrue(AppDriver.until(() -> SecurityTest.dialogText().contains("可用余额不足"), 10000));
	}

	@Test
	public void cashWithoutACardAsksToBindOne() {
		// A fresh user has no card, so the screen offers a bank picker and a card-number field
		// instead of the masked card.
		StubState.User u = MyAccountTest.newUser();
		CashPageActivity cash = openCash(u);
		cash.findViewById(R.id.ll_bank_picker).performClick();
		// The loading dialog of the bank list shows first: wait for the dialog that holds the list.
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list) != null, 10000));
		Dialog picker = ShadowDialog.getLatestDialog();
		// Picking list item 3 is expected to yield bankId "4" on the bound card.
		shadowOf((ListView) picker.findViewById(R.id.bank_picker_list)).performItemClick(3);
		((EditText) cash.findViewById(R.id.edt_cardNum)).setText("6225880137654321");
		cash.findViewById(R.id.btn_commit).performClick();

		// Commit starts the depository agent with a cipher string; confirming it at the stub bank
		// binds the card.
		ChargeTest.bankConfirms(cash);
		assertEquals("4", u.boundCard().getString("bankId"));
		// The bindFlag is "2" here, unlike the "4" seeded by userWithCard and the "5" from a
		// charge binding.
		assertEquals("2", u.boundCard().getString("bindFlag"));
	}
}
