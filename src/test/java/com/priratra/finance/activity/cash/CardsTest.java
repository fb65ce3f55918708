/*
 * Drives the bank-card and cash-password screens of the account section for a fresh user from
 * MyAccountTest.newUser, reading codes and bindings from the stub server's state. addCard walks
 * the add-card screen up to its next step. One test completes the binding on the server by hand
 * and feeds the result back to the card list. Another goes through the quick-pay screen with a
 * mobile code and its success dialog. The last retrieves the cash password, stepping the main
 * looper by hand while the code's countdown starts.
 */
package com.priratra.finance.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.charge.ChargeAddCardActivity;
import com.priratra.finance.activity.charge.ChargeAddCardConfirmActivity;
import com.priratra.finance.activity.charge.ChargeTest;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.myaccount.MyAccountTest;
import com.priratra.finance.activity.myaccount.SecurityTest;
import com.priratra.finance.activity.myaccount.UserSafeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends AppTest {
	/**
	 * Polls up to 10 s for the text among the screen's visible texts.
	 */
	private static boolean shows(Activity screen, String text) {
		return AppDriver.until(() -> AppDriver.visibleTexts(screen).contains(text), 10000);
	}

	/** 我的账户 → 我的银行卡 → 添加: picks the bank at that row of the picker, types the card number, 下一步. */
	private static ChargeAddCardActivity addCard(MyCardActivity cards, int bank, String cardNo) {
		// Waits until the title bar's right-hand button is shown before clicking it.
		assertTrue(AppDriver.until(() -> cards.findViewById(R.id.llRight).isShown(), 10000));
		cards.findViewById(R.id.llRight).performClick();
		ChargeAddCardActivity add = AppDriver.start(shadowOf(cards).getNextStartedActivityForResult().intent);
		// Waits for the add screen's requests to finish before opening the bank picker.
		assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
		add.findViewById(R.id.ll_bank_picker).performClick();
		// bank is the row index in the picker dialog's list; the tests below use rows 2 and 5.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list)).performItemClick(bank);
		((EditText) add.findViewById(R.id.edtCardNo)).setText(cardNo);
		add.findViewById(R.id.next).performClick();
		return add;
	}

	@Test
	public void addACardFromMyCards() {
		StubState.User u = MyAccountTest.newUser();
		MyCardActivity cards = click(MyAccountTest.openMyAccount(u.mobile), R.id.user_bankcard);
		ChargeAddCardActivity add = addCard(cards, 2, "6228480012345678");

		Intent confirm = ChargeTest.startedFor(add, ChargeAddCardConfirmActivity.class);
		// Completes the binding on the server with the context the add screen passed on, then
		// returns RESULT_OK to the card list under the intent that started the add screen.
		StubbedApplication.server.state.confirm(confirm.getStringExtra("BIND_CARD_CONTEXT"));
		shadowOf(cards).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
		assertTrue(shows(cards, "中国农业银行"));
		// The card number shows masked, keeping the first four and last four digits:
		// 6228480012345678 becomes 6228****5678.
		assertTrue(AppDriver.visibleTexts(cards).contains("6228****5678"));
	}

	@Test
	public void addACardAtAQuickPayBankWithTheCodeSentToTheMobile() {
		StubState.User u = MyAccountTest.newUser();
		u.realName = "王小明";
		u.idCard = "110101199001011234";
		MyCardActivity cards = click(MyAccountTest.openMyAccount(u.mobile), R.id.user_bankcard);
		// 中国邮政储蓄银行 binds through quick pay (channel 1): its own screen takes the mobile and the code.
		AddCardActivity add = AppDriver.start(ChargeTest.startedFor(addCard(cards, 5, "622188005566778899"), AddCardActivity.class));
		AppDriver.type(add, R.id.mobile_num, u.mobile);
		// A code typed before one was asked for is not sent: the screen asks for the code first.
		AppDriver.type(add, R.id.edtSmsCode, "123456");
		add.findViewById(R.id.add).performClick();
		assertEquals("请先获取验证码!", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.gen_smscode).performClick();
		// A disabled countdown button marks that the code was sent. The code is stored under the
		// external reference number from the auth response.
		assertTrue(AppDriver.until(() -> !add.countdownButton.isEnabled(), 10000));
		String code = StubbedApplication.server.state.smsCodes.get(add.indAuthResponse.data.externalRefNumber);
		AppDriver.type(add, R.id.edtSmsCode, code);
		add.findViewById(R.id.add).performClick();

		assertTrue(AppDriver.until(() -> SecurityTest.dialogText().contains("添加银行卡成功"), 10000));
		// The server's bound card keeps the full number.
		assertEquals("622188005566778899", u.boundCard().getString("cardNo"));
		// Closing the success dialog leads to the card list, where the number shows as
		// 6221****8899.
		AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了").performClick();
		MyCardActivity listed = AppDriver.follow(5000);
		assertTrue(shows(listed, "中国邮政储蓄银行"));
		assertTrue(AppDriver.visibleTexts(listed).contains("6221****8899"));
	}

	@Test
	public void retrieveTheCashPasswordWithACodeSentToTheMobile() {
		StubState.User u = MyAccountTest.newUser();
		// A known old value lets the test see the reset change it.
		u.cashPassword = "old";
		MainTabActivity main = MyAccountTest.openMyAccount(u.mobile);
		UserSafeActivity safe = click(main, R.id.user_security);
		safe.findViewById(R.id.ll_cash_password).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRetrievel).performClick();
		RetrieveCashPWActivity retrieve = AppDriver.follow(5000);

		retrieve.findViewById(R.id.tv_get_valinum).performClick();
		// The server keys cash-password codes as "cash:" followed by the mobile.
		String key = "cash:" + u.mobile;
		// The countdown starts once the code is sent. Robolectric's SystemClock.sleep does not block,
		// so its thread would flood the looper: run tasks one at a time and end it as it starts.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Stops once the timer number is positive, which shows the countdown began, or after 10 s.
		for (long end = System.currentTimeMillis() + 10000; retrieve.getTimerNumber() <= 0 && System.currentTimeMillis() < end; ) {
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
		retrieve.setTimerNumber(0);
		assertTrue(StubbedApplication.server.state.smsCodes.containsKey(key));
		((EditText) retrieve.findViewById(R.id.cet_valinum)).setText("000000".equals(StubbedApplication.server.state.smsCodes.get(key)) ? "111111" : "000000");
		retrieve.findViewById(R.id.btn_next_step).performClick();
		assertTrue(AppDriver.until(() -> SecurityTest.dialogText().contains("验证码错误"), 10000));

		((EditText) retrieve.findViewById(R.id.cet_valinum)).setText(StubbedApplication.server.state.smsCodes.get(key));
		retrieve.findViewById(R.id.btn_next_step).performClick();
		// The right code starts the reset screen; its intent is taken from the started intents.
		ResetCashPWActivity reset = AppDriver.start(ChargeTest.startedFor(retrieve, ResetCashPWActivity.class));
		((EditText) reset.findViewById(R.id.ciet_new_cash_pwd)).setText("new888");
		((EditText) reset.findViewById(R.id.ciet_new_cash_pwd_confirm)).setText("new888");
		reset.findViewById(R.id.btn_confirm).performClick();
		// Polls the user's record for the new password; the server then drops the used code.
		assertTrue(AppDriver.until(() -> !"old".equals(u.cashPassword), 10000));
		assertEquals(null, StubbedApplication.server.state.smsCodes.get(key));
	}
}
