package com.priratra.finance.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.myaccount.MyAccountTest;
import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.ui.dialog.KQChargeResultDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends AppTest {
	/** A user with a card bound for charging and cashing. */
	public static StubState.User userWithCard() {
		StubState.User u = MyAccountTest.newUser();
		u.cards.add(StubServer.obj("userBankId", StubbedApplication.server.state.cardId(), "bankId", "1",
				"cardNo", "6222020200001234", "bindFlag", "4"));
		return u;
	}

	/** The charge screen as the my-account tab's charge button opens it, its data loaded. */
	static ChargeActivity openCharge(StubState.User u) {
		ChargeActivity charge = click(MyAccountTest.openMyAccount(u.mobile), R.id.btn_charge);
		AppDriver.until(() -> banks(charge) > 0, 10000);
		return charge;
	}

	/** The charge screen of a user without a card, the bank at the position picked. */
	static ChargeActivity withBank(StubState.User u, int position) {
		ChargeActivity charge = openCharge(u);
		charge.findViewById(R.id.frameBankPicker).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_picker_list)).performItemClick(position);
		return charge;
	}

	/** How many banks the screen's picker holds (filled by the pay-info reply). */
	static int banks(Activity screen) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField("bankAdapter");
			f.setAccessible(true);
			return ((android.widget.Adapter) f.get(screen)).getCount();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the screen to ask for the activity of the given class; returns that intent. */
	public static Intent startedFor(Activity screen, Class<?> type) {
		Intent[] found = new Intent[1];
		AppDriver.until(() -> {
			ShadowActivity.IntentForResult next;
			while (found[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
				if (type.getName().equals(next.intent.getComponent().getClassName())) {
					found[0] = next.intent;
				}
			}
			return found[0] != null;
		}, 10000);
		assertNotNull("not started: " + type.getName(), found[0]);
		return found[0];
	}

	/** The screen hands the order to the depository agent; the bank confirms it. */
	public static void bankConfirms(Activity screen) {
		StubbedApplication.server.state.confirm(startedFor(screen, MinShengAgentActivity.class).getStringExtra("cipher_string"));
	}

	@Test
	public void chargeWithTheBoundCardGoesThroughTheDepository() {
		StubState.User u = userWithCard();
		ChargeActivity charge = openCharge(u);
		assertEquals("6222****1234", ((EditText) charge.findViewById(R.id.edtCardNo)).getText().toString().replace(" ", ""));
		AppDriver.type(charge, R.id.edtChargeAmount, "200");
		charge.findViewById(R.id.next).performClick();

		bankConfirms(charge);
		assertEquals(200, u.balance, 0.001);
		assertEquals("充值", u.pointLog.get(0).getString("operation"));
	}

	@Test
	public void chargeWithoutACardBindsOneFirst() {
		StubState.User u = MyAccountTest.newUser();
		ChargeActivity charge = withBank(u, 1);
		AppDriver.type(charge, R.id.edtCardNo, "6227003811930123456");
		AppDriver.type(charge, R.id.edtChargeAmount, "100");
		charge.findViewById(R.id.next).performClick();

		Intent confirm = startedFor(charge, ChargeAddCardConfirmActivity.class);
		StubbedApplication.server.state.confirm(confirm.getStringExtra("BIND_CARD_CONTEXT"));
		assertEquals("6227003811930123456", u.boundCard().getString("cardNo"));
		assertEquals("2", u.boundCard().getString("bankId"));
		assertEquals("5", u.boundCard().getString("bindFlag"));
	}

	@Test
	public void amountAndCardNumberRules() {
		ChargeActivity charge = withBank(MyAccountTest.newUser(), 0);
		AppDriver.type(charge, R.id.edtCardNo, "6222 0202");
		AppDriver.type(charge, R.id.edtChargeAmount, "0");
		assertFalse(charge.findViewById(R.id.next).isEnabled());
		AppDriver.type(charge, R.id.edtChargeAmount, "50");
		assertTrue(charge.findViewById(R.id.next).isEnabled());
		charge.findViewById(R.id.next).performClick();
		assertEquals(charge.getString(R.string.toast_invalid_card_no), ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(charge).getNextStartedActivityForResult()) != null) {
			assertEquals(ChargeActivity.class.getName(), next.intent.getComponent().getClassName());
		}
	}

	@Test
	public void quickPayBankChargesWithAnSmsCodeAndBindsTheCard() {
		StubState.User u = MyAccountTest.newUser();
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
				if (key.startsWith("KQ") && key.compareTo(ref[0]) > 0) {
					ref[0] = key;
				}
			}
			return !ref[0].isEmpty();
		}, 10000));
		AppDriver.type(quick, R.id.edtSmsCode, StubbedApplication.server.state.smsCodes.get(ref[0]));
		assertTrue(AppDriver.until(() -> quick.findViewById(R.id.next).isEnabled(), 10000));
		quick.findViewById(R.id.next).performClick();
		assertTrue(AppDriver.until(() -> u.balance == 300, 10000));
		assertEquals("6", u.boundCard().getString("bankId"));
		assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof KQChargeResultDialog, 10000));
	}
}
