/*
 * Requests an SMS code of type UPDATEMOBILE for CheckOldMobileActivity without reading or checking
 * any input. Unlike the ADDMOBILE request, param.mobile is left unset here. The countdown button
 * is disabled first, so a second tap cannot start another request.
 */
package com.priratra.finance.activity.myaccount;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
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
		checkOldMobileActivity.countdownButton.setEnabled(false);
		GenSmsCodeParam param = new GenSmsCodeParam();
		param.type = "UPDATEMOBILE";
		RequestSender.startRequest(param, ServiceMap.GEN_SMS_CODE, checkOldMobileActivity,
				checkOldMobileActivity.getString(R.string.state_loading), new int[]{18, 4});
	}
}
