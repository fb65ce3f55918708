/*
 * Second step of password recovery. It receives the mobile number and verified code from
 * RetrieveLoginPasswordActivity, checks the new password and its confirmation, and sends both
 * encoded copies with RESET_LOGIN_PASSWORD. On success it finishes with RESULT_OK, which the
 * retrieve screen waits for before closing itself too.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ResetLoginPasswordParam;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.LoginState;
import com.priratra.finance.utils.ToastUtil;

public class ResetLoginPasswordActivity extends BaseActivity {
	private String mobile;
	private String validCode;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_login_password_layout);
		this.setTitle(R.string.reset_password);

		Intent intent = this.getIntent();
		// Both extras are read once here; if they are absent they stay null and are sent that way.
		mobile = intent.getStringExtra("MOBILE");
		validCode = intent.getStringExtra("CAPTCHA");

		passwordInput = (EditText) this.findViewById(R.id.new_login_password);
		confirmPasswordInput = (EditText) this.findViewById(R.id.confirm_new_password);
		this.findViewById(R.id.reset_confirm).setOnClickListener(this);
	}

	private boolean validateInput() {
		String password = passwordInput.getText().toString();
		String password2 = confirmPasswordInput.getText().toString();

		// Checks run in this order and stop at the first failure with a toast: either field empty,
		// then illegal characters in the first password, then its format rule, then a mismatch
		// with the confirmation. Only the first field goes through the character and format rules;
		// the second just has to equal it.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
			ToastUtil.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
			
			return false;
		} else if (InputValidator.isPasswordErrorChar(password)) {
			ToastUtil.makeText(this, getString(R.string.toast_pwd_has_error_char), Toast.LENGTH_LONG).show();
			return false;
		} else if (!InputValidator.isPassWord(password)) {
			ToastUtil.makeText(this, getString(R.string.toast_pwd_error), Toast.LENGTH_LONG).show();
			return false;
		} else if (!password.equals(password2)) {
			ToastUtil.makeText(this, "两次密码不一致", Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	private void submitResetPassword() {
		if (!validateInput()) {
			return;
		}
		ResetLoginPasswordParam param = new ResetLoginPasswordParam();
		param.mobile = mobile;
		param.validCode = validCode;
		// Each field is encoded separately with LoginState.getEncodedPassword, and both are sent,
		// so the server also receives the confirmation.
		param.password = LoginState.getEncodedPassword(passwordInput.getText().toString());
		param.password2 = LoginState.getEncodedPassword(confirmPasswordInput.getText().toString());
		RequestSender.startRequest(param, ServiceMap.RESET_LOGIN_PASSWORD, this, new int[] { 18 });
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs after this switch for every click, including the confirm button.
		switch (v.getId()) {
		case R.id.reset_confirm:
			submitResetPassword();
			break;
		default:
			break;
		}
		super.onClick(v);

	}

	@Override
	public void onRequestFail(NetworkTask task) {
		switch (task.key) {
		// Reset failures get no extra handling here and go straight to the base handler.
		case RESET_LOGIN_PASSWORD:
			break;
		}
		super.onRequestFail(task);
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		switch (task.key) {
		case RESET_LOGIN_PASSWORD:
			ToastUtil.makeText(this, R.string.reset_login_password_success, Toast.LENGTH_LONG).show();
			// RESULT_OK tells RetrieveLoginPasswordActivity, which started this screen with
			// request 259, to finish as well.
			setResult(RESULT_OK);
			finish();
			break;
		}
		super.onRequestSuccess(task);
	}

}
