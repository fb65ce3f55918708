/*
 * Tests the security screen opened from the my-account tab, with a new user in each test. It
 * covers real-name checking, setting and then changing the cash password, and the rules that
 * refuse a bad password. Checks read the user's server record, which the app changes through its
 * requests. dialogText is public and gathers the text of whatever dialog is showing, for use by
 * other tests.
 */
package com.priratra.finance.activity.myaccount;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.activity.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static com.priratra.finance.activity.myaccount.MyAccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SecurityTest extends AppTest {
	/** The security screen as the my-account tab opens it. */
	private static UserSafeActivity openSecurity(StubState.User u) {
		MainTabActivity main = MyAccountTest.openMyAccount(u.mobile);
		return click(main, R.id.user_security);
	}

	/** The texts of the dialog shown last. */
	public static String dialogText() {
		// Gives an empty string when no dialog was shown or the last one is closed.
		Dialog d = ShadowDialog.getLatestDialog();
		StringBuilder b = new StringBuilder();
		if (d != null && d.isShowing()) {
			texts(d.getWindow().getDecorView(), b);
		}
		return b.toString();
	}

	/**
	 * Appends each TextView's text and a space, depth first in child order, so a dialog holding a
	 * title "A" and a button "B" yields "A B ".
	 */
	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append(' ');
		}
		// The instanceof check in the loop condition makes views that are not groups end the
		// recursion.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), b);
		}
	}

	@Test
	public void realNameCheckFromTheSecurityScreen() {
		StubState.User u = MyAccountTest.newUser();
		UserSafeActivity safe = openSecurity(u);
		IdCardAuthActivity auth = click(safe, R.id.ll_certification);
		AppDriver.type(auth, R.id.ciet_name, "张三");
		AppDriver.type(auth, R.id.ciet_idcard, "11010519491231002X");
		auth.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppDriver.until(auth::isFinishing, 10000));
		// The server record must now hold the number, together with the birth date and gender the
		// test expects for it.
		assertEquals("11010519491231002X", u.idCard);
		assertEquals("1949-12-31", u.birth);
		assertEquals("FEMALE", u.gender);
	}

	@Test
	public void cashPasswordIsSetThenChanged() {
		StubState.User u = MyAccountTest.newUser();
		MainTabActivity main = MyAccountTest.openMyAccount(u.mobile);
		UserSafeActivity safe = click(main, R.id.user_security);
		InitCashPasswordActivity init = click(safe, R.id.ll_cash_password);
		AppDriver.type(init, R.id.ciet_cash_pwd, "abc123");
		AppDriver.type(init, R.id.ciet_cash_pwd_confirm, "abc123");
		init.findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppDriver.until(() -> u.cashPassword != null, 10000));
		// Keeps the value stored on the server to compare against after the change; the test never
		// reads the plain text back.
		String first = u.cashPassword;

		safe = click(main, R.id.user_security);
		// With a password now set, the entry opens a dialog whose modify button leads to the
		// change screen.
		safe.findViewById(R.id.ll_cash_password).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnModify).performClick();
		UpdateCashPasswordActivity update = AppDriver.follow(5000);
		AppDriver.type(update, R.id.ciet_origin_cash_pwd, "abc123");
		AppDriver.type(update, R.id.ciet_new_cash_pwd, "xyz789");
		AppDriver.type(update, R.id.ciet_new_cash_pwd_confirm, "xyz789");
		update.findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppDriver.until(() -> !first.equals(u.cashPassword), 10000));
	}

	@Test
	public void cashPasswordRules() {
		StubState.User u = MyAccountTest.newUser();
		InitCashPasswordActivity init = click(openSecurity(u), R.id.ll_cash_password);
		// Five characters are refused with toast_pwd_error; the next pair has six characters but
		// does not match.
		AppDriver.type(init, R.id.ciet_cash_pwd, "abc12");
		AppDriver.type(init, R.id.ciet_cash_pwd_confirm, "abc12");
		init.findViewById(R.id.btn_confirm).performClick();
		assertEquals(init.getString(R.string.toast_pwd_error), ShadowToast.getTextOfLatestToast());
		AppDriver.type(init, R.id.ciet_cash_pwd, "abc123");
		AppDriver.type(init, R.id.ciet_cash_pwd_confirm, "abc124");
		init.findViewById(R.id.btn_confirm).performClick();
		assertEquals(init.getString(R.string.toast_pwd_confirm_error), ShadowToast.getTextOfLatestToast());
		// Waits for requests in flight to end, so a late one cannot set the password after the
		// null check.
		assertTrue(AppDriver.until(() -> !AppDriver.requestsPending(), 10000));
		assertNull(u.cashPassword);
	}
}
