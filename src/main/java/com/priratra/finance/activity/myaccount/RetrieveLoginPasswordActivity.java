/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code, then
 * submits the code for verification. sendCaptcha and verifyMobileCode each check their inputs
 * before sending. A successful GET_MOBILE_CODE shows a toast, and a successful VERIFY_MOBILE_CODE
 * opens ResetLoginPasswordActivity. When that screen returns RESULT_OK, this one finishes too.
 */
package com.priratra.finance.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.GetMobileCode;
import com.priratra.finance.param.VerifyMobileCode;
import com.priratra.finance.ui.CaptchaCountdownButton;
import com.priratra.finance.utils.BaseActivity;
import com.priratra.finance.utils.ToastUtil;

/**
 * 找回登录密码
 */
public class RetrieveLoginPasswordActivity extends BaseActivity {
	private EditText mobileInput;
	private EditText captchaInput;
	private CaptchaCountdownButton captchaButton;

	private void openResetPassword() {
		// The mobile number and code are read from the inputs again at this point and passed as
		// the MOBILE and CAPTCHA extras that ResetLoginPasswordActivity reads.
		Intent intent = new Intent(this, ResetLoginPasswordActivity.class);
		intent.putExtra("MOBILE", mobileInput.getText().toString());
		intent.putExtra("CAPTCHA", captchaInput.getText().toString());
		startActivityForResult(intent, 259);
	}

	private void sendCaptcha() {
		GetMobileCode param = new GetMobileCode();
		param.mobile = mobileInput.getText().toString();
		if (TextUtils.isEmpty(param.mobile)) {
			ToastUtil.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else {
			// The countdown starts before the request is sent, so it keeps running even if the
			// request later fails.
			captchaButton.startTimer();
			RequestSender.startRequest(param, ServiceMap.GET_MOBILE_CODE, this, new int[] { 18 });
		}
	}

	private void verifyMobileCode() {
		VerifyMobileCode param = new VerifyMobileCode();
		param.mobile = mobileInput.getText().toString();
		param.validCode = captchaInput.getText().toString();
		// The mobile number is checked before the code, so only one toast shows even when both are
		// empty.
		if (TextUtils.isEmpty(param.mobile)) {
			ToastUtil.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(param.validCode)) {
			ToastUtil.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else {
			RequestSender.startRequest(param, ServiceMap.VERIFY_MOBILE_CODE, this, new int[] { 18 });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 259 closes this screen; any other result returns the user
		// here.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 259:
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_captcha:
			sendCaptcha();
			break;
		case R.id.next_step:
			verifyMobileCode();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_login_password);
		this.setTitle("找回密码");
		mobileInput = (EditText) this.findViewById(R.id.phone_number);
		captchaInput = (EditText) this.findViewById(R.id.captcha);
		Button getCaptchaButton = (Button) this.findViewById(R.id.get_captcha);
		getCaptchaButton.setOnClickListener(this);
		// Wraps the captcha button in a countdown of 60, whose text comes from
		// get_captcha_countdown_text.
		captchaButton = new CaptchaCountdownButton(this, getCaptchaButton, 60, R.string.get_captcha_countdown_text);
		((Button) this.findViewById(R.id.next_step)).setOnClickListener(this);
	}

	@Override
	public void onRequestFail(NetworkTask task) {
		// Failures show the server's message, with a shorter toast for code requests. The base
		// onRequestFail is never called here, for these keys or any other.
		switch (task.key) {
		case GET_MOBILE_CODE:
			ToastUtil.makeText(this, task.response.message, Toast.LENGTH_SHORT).show();
			break;
		case VERIFY_MOBILE_CODE:
			ToastUtil.makeText(this, task.response.message, Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
		// As with failures, the base onRequestSuccess is never called, and keys other than these
		// two are ignored.
		switch (task.key) {
		case GET_MOBILE_CODE:
			ToastUtil.makeText(this, "验证码已发送至手机", Toast.LENGTH_LONG).show();
			break;
		case VERIFY_MOBILE_CODE:
			openResetPassword();
			break;
		}
	}

}
