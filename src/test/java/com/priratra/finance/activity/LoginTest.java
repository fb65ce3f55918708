package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.myaccount.RegisterSuccessActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.LoginState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
	static final StubState STATE = StubbedApplication.server.state;

	static LoginRegisterActivity openLogin(int type) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", type));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String nextStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Waits for a dialog that shows the text. */
	static boolean dialogShows(String text) {
		return AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
				&& AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains(text), 10000);
	}

	@Test
	public void loginKeepsTheSessionThenOffersThePatternAndTheDepositoryAccount() {
		LoginRegisterActivity login = openLogin(1);
		type(login, R.id.ciet_username, "13800000000");
		type(login, R.id.ciet_password, "secret1");
		login.findViewById(R.id.btnLogin).performClick();

		assertTrue(AppDriver.until(LoginState::isUserLogin, 10000));
		assertEquals("13800000000", LoginState.getUserMobile());
		assertTrue(STATE.sessions.containsValue(STATE.users.get("13800000000")));
		Intent choose = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(ChooseLockPatternActivity.class.getName(), choose.getComponent().getClassName());

		shadowOf(login).receiveResult(choose, Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
		assertEquals(OpenMinShengAccountDialogActivity.class.getName(), nextStarted());
	}

	@Test
	public void loginRefusesEmptyOrMalformedFieldsAndShowsTheServersMessageForAnUnknownUser() {
		LoginRegisterActivity login = openLogin(1);
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
		type(login, R.id.ciet_username, "12345");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.only_phone_email), ShadowToast.getTextOfLatestToast());
		type(login, R.id.ciet_username, "13911112222");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.input_passwd), ShadowToast.getTextOfLatestToast());

		type(login, R.id.ciet_password, "secret1");
		login.findViewById(R.id.btnLogin).performClick();
		assertTrue(dialogShows("用户名或密码错误"));
		assertFalse(LoginState.isUserLogin());
	}

	@Test
	public void registerWithTheSmsCodeCreatesTheUserAndLogsIn() {
		LoginRegisterActivity activity = openLogin(1);
		activity.findViewById(R.id.register).performClick();
		AppDriver.idle(0);
		type(activity, R.id.edt_phone, "13700000001");
		activity.findViewById(R.id.btn_code).performClick();
		assertTrue(AppDriver.until(() -> STATE.smsCodes.containsKey("13700000001"), 10000));
		type(activity, R.id.edt_code, STATE.smsCodes.get("13700000001"));
		type(activity, R.id.edt_name, "新用户");
		type(activity, R.id.edt_password, "abc123");
		activity.findViewById(R.id.btn_register).performClick();

		assertTrue(AppDriver.until(LoginState::isUserLogin, 10000));
		assertEquals("新用户", STATE.users.get("13700000001").nickName);
		assertTrue(STATE.sessions.containsValue(STATE.users.get("13700000001")));
		assertEquals(ChooseLockPatternActivity.class.getName(), nextStarted());
		assertEquals(RegisterSuccessActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerRefusesATakenMobileAWrongCodeAndBadFields() {
		LoginRegisterActivity activity = openLogin(2);
		type(activity, R.id.edt_phone, "13800000000");
		activity.findViewById(R.id.btn_code).performClick();
		assertTrue(dialogShows("该手机号已注册"));
		assertTrue(activity.findViewById(R.id.btn_code).isEnabled());

		type(activity, R.id.edt_phone, "13700000002");
		type(activity, R.id.edt_code, "000000");
		type(activity, R.id.edt_name, "ab");
		type(activity, R.id.edt_password, "abc123");
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(activity.getString(R.string.input_nickname_error), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edt_name, "abcd");
		type(activity, R.id.edt_password, "123456");
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(activity.getString(R.string.input_password_not_all_num), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edt_password, "abc123");
		((CompoundButton) activity.findViewById(R.id.contract_accept_indicator)).setChecked(false);
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(dialogShows("请选择同意用户注册协议"));
		((CompoundButton) activity.findViewById(R.id.contract_accept_indicator)).setChecked(true);
		activity.findViewById(R.id.btn_register).performClick();
		assertTrue(dialogShows("验证码错误"));
		assertFalse(STATE.users.containsKey("13700000002"));
	}
}
