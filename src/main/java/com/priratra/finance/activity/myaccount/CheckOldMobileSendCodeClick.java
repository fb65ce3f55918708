/*
 * Requests an SMS code for the "UPDATEMOBILE" flow without reading or checking any input. No
 * mobile number is set on the parameter, so the request carries only the type. The code button is
 * disabled before the request starts.
 */
package com.priratra.finance.activity.myaccount;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.GenSmsCodeParam;

class CheckOldMobileSendCodeClick implements View.OnClickListener {
	final CheckOldMobileActivity owner;

	CheckOldMobileSendCodeClick(CheckOldMobileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 禁用获取验证码按钮
		owner.countdownButton.setEnabled(false);
		// 发送获取验证码手机请求
		GenSmsCodeParam genSmsCodeParam = new GenSmsCodeParam();
		// 设置参数
		genSmsCodeParam.type = "UPDATEMOBILE";
		RequestSender.startRequest(genSmsCodeParam, ServiceMap.GEN_SMS_CODE, owner,
				owner.getString(R.string.state_loading), new int[] { 18, 4 });
	}
}
