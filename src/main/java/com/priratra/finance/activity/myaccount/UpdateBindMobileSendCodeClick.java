/*
 * Requests an SMS code for the new number in the "NEWMOBILE" flow, after checking that the typed
 * number is non-empty and passes InputValidator.isMobileNO. Unlike the bind-mobile handlers,
 * failures show a short toast and do not move focus. On success the code button is disabled and
 * the request starts with the activity as its receiver.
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

class UpdateBindMobileSendCodeClick implements View.OnClickListener {
	final UpdateBindMobileActivity owner;

	UpdateBindMobileSendCodeClick(UpdateBindMobileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The number is saved to the activity's mobile field before validation, as
		// UpdateBindMobileSubmitClick also does.
		owner.mobile = owner.mobileInput.getText().toString();
		// 判断手机号码是否为空
		if (TextUtils.isEmpty(owner.mobile)) {
			// 手机号码为空提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_empty),
					Toast.LENGTH_SHORT).show();
		} else if (!InputValidator.isMobileNO(owner.mobile)) {
			// 当手机号码不符合要求时，提示用户
			ToastUtil.makeText(owner.getApplicationContext(), owner.getString(R.string.notice_number_error),
					Toast.LENGTH_SHORT).show();
		} else {// 满足焦点输入要求，发送获取验证码手机请求
			// 禁用获取验证码按钮
			owner.countdownButton.setEnabled(false);
			// 发送获取验证码请求
			GenSmsCodeParam genSmsCodeParam = new GenSmsCodeParam();
			// 设置参数
			genSmsCodeParam.type = "NEWMOBILE";
			genSmsCodeParam.mobile = owner.mobile;
			RequestSender.startRequest(genSmsCodeParam, ServiceMap.GEN_SMS_CODE, owner,
					owner.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
