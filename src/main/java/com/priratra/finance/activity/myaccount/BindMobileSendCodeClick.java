/*
 * Click handler for the bind-mobile screen that checks the typed phone number and asks the server
 * to send an SMS code to it. The request is sent only if the number is non-empty and passes
 * InputValidator.isMobileNO. Each failed check shows a long toast and puts focus back on the
 * number field.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.utils.InputValidator;
import com.priratra.finance.utils.ToastUtil;

class BindMobileSendCodeClick implements View.OnClickListener {
	final BindMobileActivity owner;

	BindMobileSendCodeClick(BindMobileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The number is stored on the activity before any check, so owner.mobile always holds the
		// latest typed text, even when no request is sent.
		owner.mobile = owner.mobileInput.getText().toString();
		if (TextUtils.isEmpty(owner.mobile)) {
			// 手机号码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_empty),
					Toast.LENGTH_LONG).show();
			// 使手机号码输入框获得焦点
			owner.mobileInput.requestFocus();
		} else if (!InputValidator.isMobileNO(owner.mobile)) {
			// 当手机号码不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_error),
					Toast.LENGTH_LONG).show();
			// 手机框获得焦点
			owner.mobileInput.requestFocus();
		} else {// 满足焦点输入要求，发送获取验证码手机请求
			// 禁用获取验证码按钮
			owner.countdownButton.setEnabled(false);
			// 发送获取验证码请求
			GenSmsCodeParam genSmsCodeParam = new GenSmsCodeParam();
			// 设置参数
			genSmsCodeParam.type = "ADDMOBILE";
			// The same "ADDMOBILE" type is sent by BindMobileSubmitClick when this code is
			// verified.
			genSmsCodeParam.mobile = owner.mobile;
			RequestSender.startRequest(genSmsCodeParam, ServiceMap.GEN_SMS_CODE, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
