package com.priratra.finance.activity.myaccount;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.http.ApiEndpoint;
import com.priratra.finance.http.RequestLauncher;
import com.priratra.finance.param.GenSmsCodeParam;

class SendUpdateMobileCodeListener implements View.OnClickListener
{

	final CheckOldMobileActivity checkOldMobileActivity;

	SendUpdateMobileCodeListener(final CheckOldMobileActivity checkOldMobileActivity)
	{
		this.checkOldMobileActivity = checkOldMobileActivity;
	}

	@Override
	public void onClick(View v)
	{
		// 发送短信验证码。
		checkOldMobileActivity.sendCodeButton.setEnabled(false);
		GenSmsCodeParam param = new GenSmsCodeParam();
		// Only the type is set on this request, not a mobile number.
		param.type = "UPDATEMOBILE";
		RequestLauncher.startRequest(param, ApiEndpoint.GEN_SMS_CODE, checkOldMobileActivity,
				checkOldMobileActivity.getString(R.string.state_loading), new int[]{18, 4});
	}
}
