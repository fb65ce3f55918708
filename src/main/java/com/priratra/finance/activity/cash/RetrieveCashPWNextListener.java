/*
 * Handles the next-step button on the retrieve screen: an empty code shows a long toast and puts
 * focus back on the field; otherwise the code is sent to the server for verification.
 */
package com.priratra.finance.activity.cash;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CashVertifySmsCodeParam;
import com.priratra.finance.utils.ToastUtil;

class RetrieveCashPWNextListener implements View.OnClickListener {
	final RetrieveCashPWActivity activity;

	RetrieveCashPWNextListener(RetrieveCashPWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String validcode = activity.codeEdit.getText().toString();
		if (TextUtils.isEmpty(validcode)) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.notice_valinumber_empty),
					Toast.LENGTH_LONG).show();
			activity.codeEdit.requestFocus();
		} else {
			final CashVertifySmsCodeParam param = new CashVertifySmsCodeParam();
			param.validCode = validcode;
			// Kept on the activity because the success callback, which passes it on to the reset
			// screen, receives only the task.
			activity.validCode = validcode;
			// The activity is the network listener, so its onRequestSuccess handles
			// CASH_VERTIFY_SMS_CODE.
			RequestSender.startRequest(param, ServiceMap.CASH_VERTIFY_SMS_CODE, activity, activity
					.getString(R.string.state_loading), new int[] { 18, 4 });
		}
	}
}
