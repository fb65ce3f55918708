package com.priratra.finance.minsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;

import com.landania.pay.ui.DialogLoading;
import com.landania.pay.ui.PayMainActivity;
import com.priratra.finance.AppDriver;
import com.priratra.finance.AppTest;
import com.priratra.finance.R;
import com.priratra.finance.StubbedApplication;
import com.priratra.finance.activity.loan.LoanTest;
import com.priratra.finance.utils.LoginState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

public class MinShengAgentTest extends AppTest {

	private final StubState state = StubbedApplication.server.state;

	/** After login, the user opens the depository account through the bank's page and lands on the success page. */
	@Test
	public void opensTheAccount() {
		AppDriver.logIn("13900000000");
		AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OpenMinShengAccountDialogActivity.class).putExtra("after_login", true));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		Activity agent = AppDriver.follow(5000);
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).contains("个人开户"));
		set(bank, "et_openaccount_name", "李四");
		set(bank, "et_openaccount_id", "110101199202023456");
		set(bank, "pge_openaccount_pay", "abc123");
		set(bank, "pge_openaccount_affirm", "abc123");
		view(bank, "rl_create_account_check").performClick();
		view(bank, "btn_sms_check").performClick();
		assertTrue(AppDriver.until(() -> state.smsCodes.containsKey("13900000000"), 10000));
		set(bank, "et_sms_check", state.smsCodes.get("13900000000"));
		view(bank, "btn_openaccount_submit").performClick();
		assertEquals(1, result(bank, agent));
		assertTrue(AppDriver.visibleTexts(AppDriver.follow(1000)).containsAll(Arrays.asList("开户成功", "立即充值")));
		assertTrue(LoginState.isUserMinShengAccountOpened());
		assertEquals(1, state.users.get("13900000000").accountStatus);
	}

	/** An order the bank can't take opens its failure page; leaving it gives the caller 246 and a failure dialog. */
	@Test
	public void unknownOrderEndsOnTheFailurePage() {
		AppDriver.logIn("13800000000");
		Activity agent = startAgent(519, "O-none");
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).containsAll(Arrays.asList("交易失败", "解密失败：交易不存在或已完成")));
		view(bank, "btn_failure_back").performClick();
		assertEquals(2, result(bank, agent));
		assertEquals(246, shadowOf(agent).getResultCode());
		assertTrue(dialogTexts().contains("充值失败,请重试。"));
	}

	/** The bank page's back button cancels: the agent finishes with RESULT_CANCELED and nothing lands. */
	@Test
	public void backFromTheBankPageCancels() {
		Intent bid = LoanTest.bidOrder("7002", "200");
		StubState.User user = state.users.get("13800000000");
		double before = user.balance;
		Activity agent = startAgent(bid);
		PayMainActivity bank = AppDriver.follow(10000);
		assertTrue(AppDriver.visibleTexts(bank).contains("店铺扩张借款"));
		view(bank, "cmbc_backBtn").performClick();
		assertEquals(3, result(bank, agent));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(agent).getResultCode());
		assertTrue(agent.isFinishing());
		assertEquals(before, user.balance, 0);
	}

	/** While the bank works on a payment, back does not close its loading dialog: the payment ends as paid. */
	@Test
	public void backWhilePayingKeepsTheLoadingDialog() {
		Activity agent = startAgent(LoanTest.bidOrder("7002", "200"));
		PayMainActivity bank = AppDriver.follow(10000);
		set(bank, "pge_investment_pay", "abc123");
		view(bank, "btn_investment_submit").performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof DialogLoading);
		loading.onBackPressed();
		assertTrue(loading.isShowing());
		assertEquals(1, result(bank, agent));
	}

	/** From an operation's page the holder resets the trade password, then is back on the page; another's ID number is refused. */
	@Test
	public void resetsTheTradePassword() {
		startAgent(LoanTest.bidOrder("7002", "200"));
		PayMainActivity bank = AppDriver.follow(10000);
		view(bank, "tvResetPWD").performClick();
		// The reset page's first step has come back once it shows the holder's name.
		assertTrue(AppDriver.until(() -> view(bank, "fundAccNameTextView") instanceof TextView
				&& ((TextView) view(bank, "fundAccNameTextView")).length() > 0 && !ShadowDialog.getLatestDialog().isShowing(), 10000));
		set(bank, "idCodeEditText", "110101199001010000");
		set(bank, "mobileEditText", "13800000000");
		view(bank, "btnSendSmsCheckFirst").performClick();
		assertTrue(AppDriver.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("证件号码或手机号与开户信息不符"), 10000));
		set(bank, "idCodeEditText", "110101199001011234");
		state.smsCodes.remove("13800000000");
		view(bank, "btnSendSmsCheckFirst").performClick();
		assertTrue(AppDriver.until(() -> view(bank, "btnSubmit").isShown(), 10000));
		set(bank, "messageCodeEditText", state.smsCodes.get("13800000000"));
		set(bank, "passwordPayText", "new123");
		set(bank, "passwordAffirmText", "new123");
		view(bank, "btnSubmit").performClick();
		assertTrue(AppDriver.until(() -> "密码重置成功，请继续交易！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(AppDriver.until(() -> AppDriver.visibleTexts(bank).containsAll(Arrays.asList("投资", "店铺扩张借款")), 10000));
	}

	/** Enters the trade password on the bank's page of the agent and submits; returns the page's result code. */
	public static int pay(Activity agent, PayMainActivity bank, String password, String submit) {
		set(bank, password, "abc123");
		view(bank, submit).performClick();
		return result(bank, agent);
	}

	/** Starts the agent from the intent that the app asked for, as the system would (what was asked for before is dropped). */
	public static Activity startAgent(Intent intent) {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return AppDriver.start(intent);
	}

	/** Starts the agent as MinShengAgentActivity.startAgent does. */
	static Activity startAgent(int requestCode, String cipher) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MinShengAgentActivity.class)
				.putExtra("request_code_key", requestCode).putExtra("cipher_string", cipher));
	}

	/** Waits for the bank's page to finish and hands its result to the agent, as the system would; returns the code. */
	public static int result(Activity bank, Activity agent) {
		assertTrue(AppDriver.until(bank::isFinishing, 10000));
		int code = shadowOf(bank).getResultCode();
		shadowOf(agent).receiveResult(bank.getIntent(), code, shadowOf(bank).getResultIntent());
		return code;
	}

	public static java.util.List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int id : new int[] { R.id.title, R.id.message }) {
			texts.add(((TextView) dialog.findViewById(id)).getText().toString());
		}
		return texts;
	}

	public static android.view.View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	public static void set(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}
}
