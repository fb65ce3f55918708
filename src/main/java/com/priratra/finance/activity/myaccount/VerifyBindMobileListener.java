/*
 * Checks the mobile number and SMS code entered in BindMobileActivity, then sends a
 * VERTIFY_SMS_CODE request of type ADDMOBILE that carries both. The checks run in order: number
 * empty, code empty, number format. A malformed number with an empty code therefore reports the
 * missing code first. Each failure gives a long toast and focuses the field concerned.
 */
package com.priratra.finance.activity.myaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.VertifySmsCodeParam;
import com.priratra.finance.utils.InputValidator;

class VerifyBindMobileListener implements View.OnClickListener
{

	final BindMobileActivity bindMobileActivity;

	VerifyBindMobileListener(final BindMobileActivity bindMobileActivity)
	{
		this.bindMobileActivity = bindMobileActivity;
	}

	@Override
	public void onClick(View v)
	{
		// The untrimmed input is stored on the activity before validation, overwriting whatever
		// number was saved when the code was requested.
		bindMobileActivity.mobile = bindMobileActivity.mobileInput.getText().toString();
		String code = bindMobileActivity.valiCodeInput.getText().toString();
		if (TextUtils.isEmpty(bindMobileActivity.mobile))
		{
			Toast.makeText(bindMobileActivity.getApplicationContext(), bindMobileActivity.getString(R.string.notice_number_empty), Toast.LENGTH_LONG).show();
			bindMobileActivity.mobileInput.requestFocus();
		}
		else if (TextUtils.isEmpty(code))
		{
			Toast.makeText(bindMobileActivity.getApplicationContext(), bindMobileActivity.getString(R.string.notice_valinumber_empty), Toast.LENGTH_LONG).show();
			bindMobileActivity.valiCodeInput.requestFocus();
		}
		else if (!InputValidator.isMobileNO(bindMobileActivity.mobile))
		{
			Toast.makeText(bindMobileActivity.getApplicationContext(), bindMobileActivity.getString(R.string.notice_number_error), Toast.LENGTH_LONG).show();
			bindMobileActivity.mobileInput.requestFocus();
		}
		else
		{
			VertifySmsCodeParam param = new VertifySmsCodeParam();
			param.type = "ADDMOBILE";
			param.mobile = bindMobileActivity.mobile;
			param.smscode = code;
			// The number sent is the one just read from the field, so editing the field after
			// requesting a code changes which number is verified.
			RequestSender.startRequest(param, ServiceMap.VERTIFY_SMS_CODE, bindMobileActivity,
					bindMobileActivity.getString(R.string.state_loading), new int[]{18, 4});
		}

	}
}
