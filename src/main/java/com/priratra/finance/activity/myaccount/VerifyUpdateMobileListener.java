/*
 * Checks only that an SMS code was entered in CheckOldMobileActivity, then sends a
 * VERTIFY_SMS_CODE request of type UPDATEMOBILE. Like the matching code request in
 * SendUpdateMobileCodeListener, it carries no mobile number, only the code.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.VertifySmsCodeParam;

class VerifyUpdateMobileListener implements View.OnClickListener
{

	final CheckOldMobileActivity checkOldMobileActivity;

	VerifyUpdateMobileListener(final CheckOldMobileActivity checkOldMobileActivity)
	{
		this.checkOldMobileActivity = checkOldMobileActivity;
	}

	@Override
	public void onClick(View v)
	{
		String code = checkOldMobileActivity.valiCodeInput.getText().toString();
		// An empty code shows a toast, refocuses the code field and sends no request; any
		// non-empty text is sent unchecked.
		if (TextUtils.isEmpty(code))
		{
			Toast.makeText(checkOldMobileActivity.getApplicationContext(), checkOldMobileActivity.getString(R.string.notice_valinumber_empty), Toast.LENGTH_LONG).show();
			checkOldMobileActivity.valiCodeInput.requestFocus();
		}
		else
		{
			VertifySmsCodeParam param = new VertifySmsCodeParam();
			param.type = "UPDATEMOBILE";
			param.smscode = code;
			RequestSender.startRequest(param, ServiceMap.VERTIFY_SMS_CODE, checkOldMobileActivity,
					checkOldMobileActivity.getString(R.string.state_loading), new int[]{18, 4});
		}

	}
}
