/*
 * Checks the mobile number typed into BindMobileActivity and, if it is valid, requests an SMS code
 * of type ADDMOBILE for it. The raw, untrimmed input is copied into bindMobileActivity.mobile
 * before any check runs, so that field holds the latest text even when validation fails. An empty
 * number and a number rejected by InputValidator.isMobileNO each produce their own toast and
 * refocus the input.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.GenSmsCodeParam;
import com.priratra.finance.utils.InputValidator;

class SendMobileCodeListener implements View.OnClickListener
{

	final BindMobileActivity bindMobileActivity;

	SendMobileCodeListener(final BindMobileActivity bindMobileActivity)
	{
		this.bindMobileActivity = bindMobileActivity;
	}

	@Override
	public void onClick(View v)
	{
		bindMobileActivity.mobile = bindMobileActivity.mobileInput.getText().toString();
		if (TextUtils.isEmpty(bindMobileActivity.mobile))
		{
			Toast.makeText(bindMobileActivity.getApplicationContext(), bindMobileActivity.getString(R.string.notice_number_empty), Toast.LENGTH_LONG).show();
			bindMobileActivity.mobileInput.requestFocus();
		}
		else if (!InputValidator.isMobileNO(bindMobileActivity.mobile))
		{
			Toast.makeText(bindMobileActivity.getApplicationContext(), bindMobileActivity.getString(R.string.notice_number_error), Toast.LENGTH_LONG).show();
			bindMobileActivity.mobileInput.requestFocus();
		}
		else
		{
			// 发送短信验证码
			bindMobileActivity.countdownButton.setEnabled(false);
			GenSmsCodeParam param = new GenSmsCodeParam();
			param.type = "ADDMOBILE";
			param.mobile = bindMobileActivity.mobile;
			RequestSender.startRequest(param, ServiceMap.GEN_SMS_CODE, bindMobileActivity,
					bindMobileActivity.getString(R.string.state_loading), new int[]{18, 4});
		}

	}
}
