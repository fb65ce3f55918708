/*
 * Robolectric tests of the charge screen, plus helpers that other screens' tests reuse to seed
 * users and follow the depository flow. depositor() and userWithCard() build stub users step by
 * step: userWithCard() merges card fields into the bank account that depositor() registered, so it
 * must run after it. startedFor() takes intents off a screen's started-for-result queue and
 * consumes them. bankConfirms() builds on it to confirm whatever order the screen handed to the
 * agent. The tests cover four flows: charging with a bound card on the bank's page, binding a card
 * before a first charge, the client-side amount and card rules, and the quick-pay path that
 * charges and binds with an SMS code.
 */
package com.priratra.finance.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.myaccount.MyAccountTest;
import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.minsheng.MinShengAgentTest;
import com.priratra.finance.ui.dialog.KQChargeResultDialog;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static com.priratra.finance.minsheng.MinShengAgentTest.set;
import static com.priratra.finance.minsheng.MinShengAgentTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends AppTest {
	/** A new user whose depository account the bank keeps (no card bound yet). */
	public static StubState.User depositor() {
		StubState.User u = MyAccountTest.newUser();
		// The fund account is "6226" followed by the user id zero-padded to 12 digits; an id of
		// "7" gives 6226000000000007. A non-numeric id makes parseLong throw.
		StubbedApplication.server.state.bankAccounts.put(u.id, StubServer.obj("fundAcc", String.format("6226%012d", Long.parseLong(u.id)),
				"clientName", "赵六", "idCode", "110101199303033456", "mobile", u.mobile));
		return u;
	}

	/** A user with a card bound for charging and cashing, at the bank too. */
	public static StubState.User userWithCard() {
		StubState.User u = depositor();
		// cardId() supplies the card's userBankId from the stub state; the card number matches the
		// bankAcc set on the bank account just below.
		u.cards.add(StubServer.obj("userBankId", StubbedApplication.server.state.cardId(), "bankId", "1",
				"cardNo", "6222020200001234", "bindFlag", "4"));
		// get(u.id) returns the account that depositor() put, so that entry must exist; putAll
		// keeps its fundAcc and identity fields.
		StubbedApplication.server.state.bankAccounts.get(u.id).putAll(StubServer.obj("bankAcc", "6222020200001234",
				"bankName", "中国工商银行", "bankNo", "ICBC"));
		return u;
	}

	/** The charge screen as the my-account tab's charge button opens it, its data loaded. */
	static ChargeActivity openCharge(StubState.User u) {
		ChargeActivity charge = click(MyAccountTest.openMyAccount(u.mobile), R.id.btn_charge);
		// The picker's adapter is filled by the pay-info reply, so a count above zero means the
		// screen's data has arrived.
		AppDriver.until(() -> banks(charge) > 0, 10000);
		return charge;
	}

	/** The charge screen of a user without a card, the bank at the position picked. */
	static ChargeActivity withBank(StubState.User u, int position) {
		ChargeActivity charge = openCharge(u);
		charge.findViewById(R.id.frameBankPicker).performClick();
		// There is no wait between the tap and the lookup, so this relies on the picker dialog
		// being the latest one right after the click.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list)).performItemClick(position);
		return charge;
	}

	/** How many banks the screen's picker holds (filled by the pay-info reply). */
	static int banks(Activity screen) {
		try {
			// getDeclaredField looks only at the runtime class itself, so bankAdapter must be
			// declared there and not inherited.
			java.lang.reflect.Field f = screen.getClass().getDeclaredField("bankAdapter");
			f.setAccessible(true);
			return ((android.widget.Adapter) f.get(screen)).getCount();
		} catch (ReflectiveOperationException e) {
			// Any reflection failure becomes an unchecked exception, so the caller's wait fails
			// loudly instead of looping.
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the screen to ask for the activity of the given class; returns that intent. */
	public static Intent startedFor(Activity screen, Class<?> type) {
		// A one-element array lets the lambda record the match, because a local variable captured
		// by it must be effectively final.
		Intent[] found = new Intent[1];
		AppDriver.until(() -> {
			ShadowActivity.IntentForResult next;
			// Each call removes one queued intent, so intents for other classes are discarded on
			// the way; a later call cannot see them again.
			while (found[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
				if (type.getName().equals(next.intent.getComponent().getClassName())) {
					found[0] = next.intent;
				}
			}
			return found[0] != null;
		}, 10000);
		// If the wait times out, the message names the class that never started.
		assertNotNull("not started: " + type.getName(), found[0]);
		return found[0];
	}

	/** The screen hands the order to the depository agent; the bank confirms it. */
	public static void bankConfirms(Activity screen) {
		// The agent intent's cipher_string extra identifies the order; state.confirm settles it at
		// the stub bank, with no bank page involved.
		StubbedApplication.server.state.confirm(startedFor(screen, MinShengAgentActivity.class).getStringExtra("cipher_string"));
	}

	@Test
	public void chargeWithTheBoundCardGoesThroughTheDepository() {
		StubState st = StubbedApplication.server.state;
		StubState.User u = userWithCard();
		ChargeActivity charge = openCharge(u);
		// Spaces the field inserts between digit groups are removed before the masked number is
		// compared.
		assertEquals("6222****1234", ((EditText) charge.findViewById(R.id.edtCardNo)).getText().toString().replace(" ", ""));
		AppDriver.type(charge, R.id.edtChargeAmount, "500");
		charge.findViewById(R.id.next).performClick();

		// The bank's page shows the amount, its fee and the card; a wrong SMS code keeps the page.
		Activity agent = MinShengAgentTest.startAgent(startedFor(charge, MinShengAgentActivity.class));
		PayMainActivity bank = AppDriver.follow(10000);
		// Charging shows a fee of 0.00, unlike cashing.
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("充值", "500.00元", "0.00元", "中国工商银行", "6222020200001234")));
		set(bank, "pge_recharge_pay", "abc123");
		view(bank, "btn_sms_check").performClick();
		assertTrue(AppDriver.until(() -> st.smsCodes.containsKey(u.mobile), 10000));
		set(bank, "et_sms_check", "000000".equals(st.smsCodes.get(u.mobile)) ? "111111" : "000000");
		view(bank, "btn_recharge_sure").performClick();
		assertTrue(AppDriver.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The rejected code leaves the balance untouched.
		assertEquals(0, u.balance, 0);
		set(bank, "et_sms_check", st.smsCodes.get(u.mobile));
		view(bank, "btn_recharge_sure").performClick();
		// result is expected to return 1 once the bank page finishes the successful charge.
		assertEquals(1, MinShengAgentTest.result(bank, agent));
		assertEquals(500, u.balance, 0.001);
		assertEquals("充值", u.pointLog.get(0).getString("operation"));
		// The agent passes RESULT_OK back to the charge screen, and the dialog text below confirms
		// the success.
		assertEquals(Activity.RESULT_OK, shadowOf(agent).getResultCode());
		assertTrue(MinShengAgentTest.dialogTexts().contains("充值已成功"));
	}

	/** Opens the bank's binding page from the confirm screen that the intent starts. */
	private static PayMainActivity bindingPage(Intent confirm) {
		Activity screen = AppDriver.start(confirm);
		((CompoundButton) screen.findViewById(R.id.cbx_agreement)).setChecked(true);
		// Clears the application's queue of started activities, so only what btn_next starts is
		// left for follow to find.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The next button is expected to need the agreement checkbox ticked first, hence the
		// setChecked just before.
		screen.findViewById(R.id.btn_next).performClick();
		return AppDriver.follow(10000);
	}

	/** Fills the binding page's password and SMS code, agrees and submits. */
	private static void bind(PayMainActivity bank, StubState.User u) {
		StubState st = StubbedApplication.server.state;
		set(bank, "pge_cardbind_pay", "abc123");
		view(bank, "rl_card_bind_check").performClick();
		// Dropping the old code means the wait below ends only when a fresh code arrives for this
		// request.
		st.smsCodes.remove(u.mobile);
		view(bank, "btn_cardbindsms_check").performClick();
		assertTrue(AppDriver.until(() -> st.smsCodes.containsKey(u.mobile), 10000));
		set(bank, "et_cardbindsms_check", st.smsCodes.get(u.mobile));
		view(bank, "btn_bindcard_sure").performClick();
	}

	@Test
	public void chargeWithoutACardBindsOneFirst() {
		StubState.User u = depositor();
		// Bank position 1 is expected to be 中国建设银行, bound with bankId "2".
		ChargeActivity charge = withBank(u, 1);
		AppDriver.type(charge, R.id.edtCardNo, "6227003811930123456");
		AppDriver.type(charge, R.id.edtChargeAmount, "100");
		charge.findViewById(R.id.next).performClick();

		// The bank's page binds for charging the card and bank picked; another card number is refused.
		Intent confirm = startedFor(charge, ChargeAddCardConfirmActivity.class);
		PayMainActivity bank = bindingPage(confirm);
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("充值绑卡", "6227003811930123456", "中国建设银行")));
		set(bank, "ed_bindcard_cardnum", "6227003811930999999");
		bind(bank, u);
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(bank).contains("交易信息与订单不符"), 10000));
		// After the refusal no card is bound.
		assertNull(u.boundCard());

		// The same confirm intent is started again, so the second attempt binds with the original
		// card number.
		PayMainActivity again = bindingPage(confirm);
		bind(again, u);
		assertTrue(AppDriver.until(() -> u.boundCard() != null, 10000));
		assertEquals("6227003811930123456", u.boundCard().getString("cardNo"));
		assertEquals("2", u.boundCard().getString("bankId"));
		// A binding made for charging carries bindFlag "5".
		assertEquals("5", u.boundCard().getString("bindFlag"));
	}

	@Test
	public void amountAndCardNumberRules() {
		ChargeActivity charge = withBank(MyAccountTest.newUser(), 0);
		AppDriver.type(charge, R.id.edtCardNo, "6222 0202");
		AppDriver.type(charge, R.id.edtChargeAmount, "0");
		// An amount of 0 keeps the next button disabled, while 50 enables it.
		assertFalse(charge.findViewById(R.id.next).isEnabled());
		AppDriver.type(charge, R.id.edtChargeAmount, "50");
		assertTrue(charge.findViewById(R.id.next).isEnabled());
		charge.findViewById(R.id.next).performClick();
		// "6222 0202" is too short a card number, so the screen refuses it with a toast before
		// anything is sent onward.
		assertEquals(charge.getString(R.string.toast_invalid_card_no), ShadowToast.getTextOfLatestToast());
		// Waits until no request is in flight, so anything the tap might have started has had time
		// to queue.
		assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
		ShadowActivity.IntentForResult next;
		// Every queued intent must name ChargeActivity, which shows that neither the agent nor the
		// confirm screen was started.
		while ((next = shadowOf(charge).getNextStartedActivityForResult()) != null) {
			assertEquals(ChargeActivity.class.getName(), next.intent.getComponent().getClassName());
		}
	}

	@Test
	public void quickPayBankChargesWithAnSmsCodeAndBindsTheCard() {
		StubState.User u = MyAccountTest.newUser();
		// Bank position 5 takes the quick-pay path and ends bound with bankId "6".
		ChargeActivity charge = withBank(u, 5);
		AppDriver.type(charge, R.id.edtCardNo, "6210980000001111");
		AppDriver.type(charge, R.id.edtChargeAmount, "300");
		charge.findViewById(R.id.next).performClick();

		KQChargeBindCardActivity quick = AppDriver.start(startedFor(charge, KQChargeBindCardActivity.class));
		AppDriver.type(quick, R.id.edtMobile, u.mobile);
		quick.findViewById(R.id.retrieveVerifyCode).performClick();
		// The code goes to the server's log, kept under the newest quick-pay reference.
		String[] ref = {""};
		assertTrue(AppDriver.until(() -> {
			for (String key : StubbedApplication.server.state.smsCodes.keySet()) {
				// Keeps the greatest quick-pay reference in string order and takes it to be the
				// newest.
				if (key.startsWith("KQ") && key.compareTo(ref[0]) > 0) {
					ref[0] = key;
				}
			}
			return !ref[0].isEmpty();
		}, 10000));
		AppDriver.type(quick, R.id.edtSmsCode, StubbedApplication.server.state.smsCodes.get(ref[0]));
		// next becomes enabled only after the code is typed.
		assertTrue(AppDriver.until(() -> quick.findViewById(R.id.next).isEnabled(), 10000));
		quick.findViewById(R.id.next).performClick();
		// The charge and the card binding both happen on this one submit: the balance becomes 300
		// and the bound card appears.
		assertTrue(AppDriver.until(() -> u.balance == 300, 10000));
		assertEquals("6", u.boundCard().getString("bankId"));
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof KQChargeResultDialog, 10000));
	}
}
