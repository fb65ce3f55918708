/*
 * Drives the sign-in screen. onCreate wires the fields, the login button, the forgot-password link
 * and the title bar's register button. onClick routes a tap either to a USER_LOGIN request or to
 * another screen. The reply reaches onRequestSuccess, which passes it to onLoginSuccess to store
 * the user, reset gesture-lock data and close the screen. Every entry point shares the busy flag,
 * which onRequestEnd, onNetProgressCancel and onResume clear.
 */
package com.priratra.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;
import com.priratra.finance.activity.gesture.ChooseLockPatternActivity;
import com.priratra.finance.activity.gesture.LockPatternPreferences;
import com.priratra.finance.activity.myaccount.RegisterActivity;
import com.priratra.finance.activity.myaccount.RetrieveLoginPasswordActivity;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.data.UserVo;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.CookieHelper;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.LoginParam;
import com.priratra.finance.response.LoginResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.ui.CustomIconEditText;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.KeyboardUtil;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.PreferenceStore;
import com.priratra.finance.utils.UserSession;

public class LoginActivity extends BaseActivity {

	CustomIconEditText usernameEdit;
	private CustomIconEditText passwordEdit;
	/**
	 * Makes onClick and onRightButtonClick ignore repeat taps. It is set before an action starts,
	 * and cleared when the login request ends or is cancelled, when validation fails, or when the
	 * screen resumes.
	 */
	boolean busy;
	private Toast toast;

	final void login() {
		// Undoes the flag onClick just set, so a failed validation leaves the button usable. It is
		// set again only once a request is actually sent.
		busy = false;
		if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
			showToast(R.string.input_username);

		} else if (!usernameEdit.getText().toString().equals(UserSession.getEncryptUserName()) && !isValidAccount(usernameEdit.getText().toString())) {
			showToast(R.string.only_phone_email);

		} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			showToast(R.string.input_passwd);
		} else {
			busy = true;
			LoginParam loginParam = new LoginParam();
			// The prefilled value is swapped for the stored last login name; anything else is sent
			// as typed.
			if (usernameEdit.getText().toString().equals(UserSession.getEncryptUserName())) {
				loginParam.username = PreferenceStore.getLastLoginUsername();
			} else {
				loginParam.username = usernameEdit.getText().toString();
			}
			loginParam.password = UserSession.getEncodedPassword(passwordEdit.getText().toString());

			RequestSender.startRequest(loginParam, ServiceMap.USER_LOGIN, this, "登录中...", new int[]{18, 28});
		}
	}

	/**
	 * Reuses one Toast, so a new message replaces the one showing instead of stacking; onPause
	 * cancels it.
	 */
	private void showToast(int msg) {
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	private void onLoginSuccess(NetworkTask event) {
		LoginResponse res = (LoginResponse) event.response;
		res.data.userVo.cookieString = CookieHelper.cookie;
		res.data.userVo.isLogin = true;
		//用户登陆成功,清楚解锁手势相关数据缓存
		LockPatternPreferences lockPatternPreferences = new LockPatternPreferences(this);
		lockPatternPreferences.clearAttemptNumbers();
		UserVo userVo = res.data.userVo;
		if (userVo.isUserDifferent(BaseApplication.getContext().getUserVo())) {
			// A different account from the one BaseApplication holds invalidates the saved gesture
			// pattern, so it is cleared; the same user keeps it.
			lockPatternPreferences.clearLockPattern();
		}
		BaseApplication.getContext().setUserVo(userVo);
		PreferenceStore.getInstance().putPreferences("userVO", res.data.userVo, true);
		PreferenceStore.getInstance().putPreferences("loginWith", res.data.loginWith);
		// 用户重新登录之后,将上次登录的用户保存下来;
		if (!usernameEdit.getText().toString().equals(UserSession.getEncryptUserName())) {
			PreferenceStore.putLastLoginUsername(usernameEdit.getEditText().getText().toString());
		}
		setResult(Activity.RESULT_OK);
		showToast(R.string.login_success);
		// Dropping the reference stops onPause, which runs as the activity finishes, from
		// cancelling the success message.
		toast = null;
		// Users without a gesture pattern are sent to set one as this screen closes.
		if(!lockPatternPreferences.isLockPatternEnabled()){
			IntentNavigator.gotoActivity(this, ChooseLockPatternActivity.class);
		}
		finish();
	}

	private boolean isValidAccount(String userName) {
		return InputValidator.isMobileNO(userName) || InputValidator.isEmail(userName);
	}

	private void loginWithTestAccount() {
		LoginParam loginParam = new LoginParam();
		loginParam.username = ServerUrls.contactEmail;
		loginParam.password = UserSession.getEncodedPassword("111111");

		RequestSender.startRequest(loginParam, ServiceMap.USER_LOGIN, this, "登录中...", new int[]{18, 4});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1001 is the register screen started in onRightButtonClick; a successful
		// registration also closes login with RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 1001) {
			backForResult(Activity.RESULT_OK, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (!busy) {
			busy = true;
			switch (v.getId()) {
				case R.id.btnLogin:
					// On test-host builds an empty username logs in with a fixed test account
					// instead of showing the empty-name message.
					if (APKConfig.useTestHost && TextUtils.isEmpty(usernameEdit.getText().toString())) {
						loginWithTestAccount();
					} else {
						login();
					}
					break;
				case R.id.forget_password:
					IntentNavigator.gotoActivity(this, RetrieveLoginPasswordActivity.class);
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		setTitleBar(R.string.user_login, true, R.string.register, -1, getResources().getColor(R.color.dark_blue));
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(this);

		usernameEdit = (CustomIconEditText) findViewById(R.id.ciet_username);
		passwordEdit = (CustomIconEditText) findViewById(R.id.ciet_password);
		passwordEdit.isPassword(true);
		usernameEdit.showClearButton();
		usernameEdit.setClearListener(new LoginClearClickListener(this));
		// When a login method is stored, the username is prefilled with the session's display
		// value, which login and onLoginSuccess recognise by equality.
		if (PreferenceStore.getLoginWith() != null) {
			usernameEdit.setText(UserSession.getEncryptUserName());
		}
		passwordEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
		passwordEdit.getEditText().setOnEditorActionListener(new LoginEditorActionListener(this));
		findViewById(R.id.forget_password).setOnClickListener(this);
	}

	@Override
	public void onNetProgressCancel() {
		super.onNetProgressCancel();
		busy = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An incoming intent with needToFinish true closes this screen instead of reusing it.
		if (intent.getBooleanExtra("needToFinish", false)) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		View focusView = getWindow().getDecorView().findFocus();
		if (focusView != null) {
			KeyboardUtil.setInputPanelShow(focusView, false);
		}
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void onRequestEnd(NetworkTask event) {
		if (ServiceMap.USER_LOGIN == event.key) {
			busy = false;
		}
		super.onRequestEnd(event);
	}

	@Override
	public void onRequestSuccess(NetworkTask event) {
		switch (event.key) {
			case USER_LOGIN:
				onLoginSuccess(event);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		busy = false;
	}

	@Override
	protected void onRightButtonClick() {
		if (!busy) {
			busy = true;
			IntentNavigator.startActivityForResult(this, RegisterActivity.class, 1001);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		KeyboardUtil.showInputPanel();
	}
}
