/*
 * Drives the login, registration, password-retrieval and logout screens against the stub server.
 * Each test checks two sides: the app's own state (LoginState, CookieHelper, lock-pattern storage)
 * and the server's users, sessions and SMS codes held in STATE. Screens are started with
 * AppDriver, filled in and clicked, and every server answer is awaited with AppDriver.until,
 * because requests finish off the test's own flow. Codes that the server "sends" are read straight
 * from STATE.smsCodes. Screens started for a result are followed by hand: the started intent is
 * taken from a shadow, started, and its result is fed back with receiveResult.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.priratra.finance.AppDriver;
import com.priratra.finance.BaseApplication;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternStorage;
import com.priratra.finance.activity.gesture.LockPatternView;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.activity.myaccount.RegisterSuccessActivity;
import com.priratra.finance.activity.myaccount.ResetLoginPasswordActivity;
import com.priratra.finance.activity.myaccount.RetrieveLoginPasswordActivity;
import com.priratra.finance.activity.myaccount.UserFullInfoActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.LoginState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
	/**
	 * The server's state, read once per test instance; the tests both seed it (users, codes,
	 * sessions) and assert against it.
	 */
	final StubState STATE = StubbedApplication.server.state;

	/**
	 * The value becomes the activity's "type" extra. Tests that pass 1 press register before they
	 * see the registration fields, while the test that passes 2 types into them at once.
	 */
	static LoginRegisterActivity openLogin(int type) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", type));
	}

	/**
	 * Looks at the next activity the application was asked to start without taking it off the
	 * queue, so a later getNextStartedActivity still finds it. Returns null when nothing is
	 * queued.
	 */
	static String peekStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Waits for a dialog that shows the text, then closes it as the user would. */
	static boolean dialogShows(String text) {
		// Re-reads the latest dialog on each poll, for up to 10 s, because a new dialog can
		// replace the one seen before.
		boolean shown = AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
				&& AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains(text), 10000);
		// Closes the latest dialog after the wait, whether or not the wait succeeded; the wait's
		// result is what the caller asserts.
		ShadowDialog.getLatestDialog().dismiss();
		return shown;
	}

	@Test
	public void loginFromTheAccountTabKeepsTheSessionOffersPatternAndDepositoryAndOpensTheTab() {
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// Drops starts queued while the main tabs opened, so the startedClass checks below see
		// only what login starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Selecting the account tab while logged out makes the main tabs start login for a result;
		// that intent is taken from the activity's shadow and started by hand.
		main.tabHost.setCurrentTabByTag("my_account");
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		LoginRegisterActivity login = AppDriver.start(asked);
		AppDriver.type(login, R.id.ciet_username, "13900000000");
		AppDriver.type(login, R.id.ciet_password, "secret1");
		login.findViewById(R.id.btnLogin).performClick();

		// Login finishes asynchronously. The test waits for LoginState to report a user before it
		// checks the mobile and that the server holds a session for that same user object.
		assertTrue(AppDriver.until(LoginState::isUserLogin, 10000));
		assertEquals("13900000000", LoginState.getUserMobile());
		assertTrue(STATE.sessions.containsValue(STATE.users.get("13900000000")));
		// After this login the login screen asks for the lock-pattern chooser for a result.
		Intent choose = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ChooseLockPatternActivity.class.getName(), choose.getComponent().getClassName());

		// Cancelling the chooser finishes the login screen, and the next started activity is the
		// dialog activity the assertion names.
		shadowOf(login).receiveResult(choose, Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
		assertEquals(OpenMinShengAccountDialogActivity.class.getName(), AppDriver.startedClass());
		// The login's own result code is handed back to the main tabs, which then stay on the
		// account tab.
		shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), null);
		assertEquals("my_account", main.tabHost.getCurrentTabTag());
	}

	@Test
	public void loginRefusesEmptyOrMalformedFieldsAndShowsTheServersMessageForAnUnknownUser() {
		// One field is refused per click, in this order: an empty username, then a username that
		// is neither mobile nor email (12345), then an empty password. Each refusal is shown as a
		// toast, so it is checked right after the click.
		LoginRegisterActivity login = openLogin(1);
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
		AppDriver.type(login, R.id.ciet_username, "12345");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.only_phone_email), ShadowToast.getTextOfLatestToast());
		AppDriver.type(login, R.id.ciet_username, "13911112222");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.input_passwd), ShadowToast.getTextOfLatestToast());

		// 13911112222 is not registered, so once every field is valid the server answers with its
		// wrong-credentials message in a dialog, and the user stays logged out.
		AppDriver.type(login, R.id.ciet_password, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(dialogShows("用户名或密码错误"));
		assertFalse(LoginState.isUserLogin());
	}

	@Test
	public void registerWithTheSmsCodeCreatesTheUserAndLogsIn() {
		LoginRegisterActivity activity = openLogin(1);
		activity.findViewById(R.id.register).performClick();
		assertTrue(AppDriver.until(() -> activity.findViewById(R.id.edt_phone) != null, 5000));
		// Mobile and nickname come from the current user count. With 3 users the format "137%08d"
		// gives 13700000003, and the nickname ends in 3.
		String mobile = String.format("137%08d", STATE.users.size());
		String nickName = "新用户" + STATE.users.size();
		AppDriver.type(activity, R.id.edt_phone, mobile);
		activity.findViewById(R.id.btn_code).performClick();
		// Waits until the server has stored a code for this mobile and no request is pending; only
		// then is the code read and typed.
		assertTrue(AppDriver.until(() -> STATE.smsCodes.containsKey(mobile) && !AppDriver.requestsPending(), 10000));
		AppDriver.type(activity, R.id.edt_code, STATE.smsCodes.get(mobile));
		AppDriver.type(activity, R.id.edt_name, nickName);
		AppDriver.type(activity, R.id.edt_password, "abc123");
		activity.findViewById(R.id.btn_register).performClick();

		// Registration logs the new user in. The server keeps the typed nickname and a session for
		// the user, the app starts the pattern chooser and then the register-success screen in
		// that order, and the register screen finishes.
		assertTrue(AppDriver.until(LoginState::isUserLogin, 10000));
		assertEquals(nickName, STATE.users.get(mobile).nickName);
		assertTrue(STATE.sessions.containsValue(STATE.users.get(mobile)));
		assertEquals(ChooseLockPatternActivity.class.getName(), AppDriver.startedClass());
		assertEquals(RegisterSuccessActivity.class.getName(), AppDriver.startedClass());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerRefusesATakenMobileAWrongCodeAndBadFields() {
		// Opening with type 2 lets the test type into the registration fields straight away.
		LoginRegisterActivity activity = openLogin(2);
		AppDriver.type(activity, R.id.edt_phone, "13800000000");
		activity.findViewById(R.id.btn_code).performClick();
		// 13800000000 is already registered, so the code request is refused in a dialog and the
		// code button is enabled again.
		assertTrue(dialogShows("该手机号已注册"));
		assertTrue(activity.findViewById(R.id.btn_code).isEnabled());

		AppDriver.type(activity, R.id.edt_phone, "13599999999");
		AppDriver.type(activity, R.id.edt_code, "000000");
		// Local checks run first, one per click: the two-letter nickname, then the all-digit
		// password, then the unticked agreement. Only after all three pass does the request reach
		// the server, which rejects 000000 and creates no user.
		AppDriver.type(activity, R.id.edt_name, "ab");
		AppDriver.type(activity, R.id.edt_password, "abc123");
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(activity.getString(R.string.input_nickname_error), ShadowToast.getTextOfLatestToast());
		AppDriver.type(activity, R.id.edt_name, "abcd");
		AppDriver.type(activity, R.id.edt_password, "123456");
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(activity.getString(R.string.input_password_not_all_num), ShadowToast.getTextOfLatestToast());
		AppDriver.type(activity, R.id.edt_password, "abc123");
		((CompoundButton) activity.findViewById(R.id.contract_accept_indicator)).setChecked(false);
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(dialogShows("请选择同意用户注册协议"));
		((CompoundButton) activity.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(dialogShows("验证码错误"));
		assertFalse(STATE.users.containsKey("13599999999"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		LoginRegisterActivity login = openLogin(1);
		login.findViewById(R.id.forget_password).performClick();
		RetrieveLoginPasswordActivity retrieve = AppDriver.follow(0);
		// Clears any code held for this mobile, so the wait below can only be met by the code this
		// retrieval asks for.
		STATE.smsCodes.remove("13800000000");
		AppDriver.type(retrieve, R.id.phone_number, "13800000000");
		retrieve.findViewById(R.id.get_captcha).performClick();
		assertTrue(AppDriver.until(() -> STATE.smsCodes.containsKey("13800000000") && !AppDriver.requestsPending(), 10000));
		AppDriver.type(retrieve, R.id.captcha, STATE.smsCodes.get("13800000000"));
		retrieve.findViewById(R.id.next_step).performClick();
		// The next step starts the reset screen only once the server accepts the code. Polling
		// with peek leaves the intent queued for getNextStartedActivity.
		assertTrue(AppDriver.until(() -> ResetLoginPasswordActivity.class.getName().equals(peekStarted()), 10000));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		// The old password is kept to show that the reset changed it; the server also drops the
		// code once it has been used.
		String before = STATE.users.get("13800000000").password;
		ResetLoginPasswordActivity reset = AppDriver.start(next);
		AppDriver.type(reset, R.id.new_login_password, "newpass1");
		AppDriver.type(reset, R.id.confirm_new_password, "newpass1");
		reset.findViewById(R.id.reset_confirm).performClick();
		assertTrue(AppDriver.until(reset::isFinishing, 10000));
		assertFalse(before.equals(STATE.users.get("13800000000").password));
		assertFalse(STATE.smsCodes.containsKey("13800000000"));
		// The reset's result code goes back to the retrieve screen, which then finishes too.
		shadowOf(retrieve).receiveResult(next, shadowOf(reset).getResultCode(), null);
		assertTrue(retrieve.isFinishing());
	}

	@Test
	public void retrievalRefusesAnUnknownMobileAWrongCodeAndUnequalPasswords() {
		RetrieveLoginPasswordActivity retrieve = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RetrieveLoginPasswordActivity.class));
		AppDriver.type(retrieve, R.id.phone_number, "13911112222");
		retrieve.findViewById(R.id.get_captcha).performClick();
		// An unregistered mobile is refused with a toast once the server answers.
		assertTrue(AppDriver.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
		AppDriver.type(retrieve, R.id.phone_number, "13800000000");
		AppDriver.type(retrieve, R.id.captcha, "000000");
		retrieve.findViewById(R.id.next_step).performClick();
		assertTrue(AppDriver.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A wrong code is refused with a toast, and no next screen is started.
		assertEquals(null, peekStarted());

		// The reset screen is opened directly. Its unequal-passwords toast is checked right after
		// the click, without polling.
		ResetLoginPasswordActivity reset = AppDriver.start(new Intent(retrieve, ResetLoginPasswordActivity.class));
		AppDriver.type(reset, R.id.new_login_password, "newpass1");
		AppDriver.type(reset, R.id.confirm_new_password, "newpass2");
		reset.findViewById(R.id.reset_confirm).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutAfterARestartEndsTheKeptSessionOnTheServerAndGoesHome() {
		AppDriver.logIn("13800000000");
		// Pulls the session id out of the cookie that login set, matching SESSION_COOKIE followed
		// by "=" and word characters, and checks that the server knows it.
		Matcher sid = Pattern.compile(StubState.SESSION_COOKIE + "=(\\w+)").matcher(CookieHelper.cookie);
		assertTrue(sid.find() && STATE.sessions.containsKey(sid.group(1)));
		// As after a restart: the session comes back from what login kept in the preferences.
		CookieHelper.cookie = null;
		BaseApplication.getContext().setUserVo(null);
		UserFullInfoActivity info = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserFullInfoActivity.class));
		info.findViewById(R.id.btn_logout).performClick();
		// Confirms the logout dialog with its positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

		assertFalse(LoginState.isUserLogin());
		assertTrue(info.isFinishing());
		assertEquals(MainTabActivity.class.getName(), AppDriver.startedClass());
		// Local logout is checked at once, but the server-side session is polled, since ending it
		// takes a request.
		assertTrue(AppDriver.until(() -> !STATE.sessions.containsKey(sid.group(1)), 10000));
	}

	@Test
	public void anExpiredSessionLogsOutAndGoesBackToTheHomePage() {
		AppDriver.logIn("13800000000");
		// Removing every server session of this user makes the app's next request that needs login
		// come back as expired.
		STATE.sessions.values().removeIf(u -> u.mobile.equals("13800000000"));
		MainTabActivity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Opening the account tab sends such a request; the app then logs out and starts the main
		// tabs with target_tab set to home_page.
		main.tabHost.setCurrentTabByTag("my_account");

		assertTrue(AppDriver.until(() -> !LoginState.isUserLogin(), 10000));
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("home_page", home.getStringExtra("target_tab"));
	}

	@Test
	public void theMaskedLastUserLogsInAgainKeepingThePatternWhichAnotherUserDrops() {
		// Adds the second user only when it is absent.
		if (!STATE.users.containsKey("13600000000")) {
			STATE.addUser("13600000000", "另一用户", "secret2");
		}
		AppDriver.logIn("13800000000");
		LockPatternStorage storage = new LockPatternStorage(RuntimeEnvironment.getApplication());
		// Saving a four-cell pattern turns the lock pattern on for the first user.
		storage.saveLockPattern(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1),
				LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2)));

		LoginRegisterActivity again = openLogin(1);
		// The login screen fills in the last user's mobile masked in the middle: 13800000000 shows
		// as 138****0000, and the password alone logs in.
		assertEquals("138****0000", ((EditText) again.findViewById(R.id.ciet_username)).getText().toString());
		AppDriver.type(again, R.id.ciet_password, "secret1");
		again.findViewById(R.id.btnLogin).performClick();
		assertTrue(AppDriver.until(again::isFinishing, 10000));
		// The same user logging in again keeps the pattern, so nothing is started after login.
		assertNull(AppDriver.startedClass());
		assertTrue(storage.isLockPatternEnabled());

		LoginRegisterActivity other = openLogin(1);
		AppDriver.type(other, R.id.ciet_username, "13600000000");
		AppDriver.type(other, R.id.ciet_password, "secret2");
		other.findViewById(R.id.btnLogin).performClick();
		assertTrue(AppDriver.until(() -> "13600000000".equals(LoginState.getUserMobile()), 10000));
		// Logging in as a different user turns the kept pattern off and starts the chooser again.
		assertFalse(storage.isLockPatternEnabled());
		assertEquals(ChooseLockPatternActivity.class.getName(), AppDriver.startedClass());
	}
}
