/*
 * Asks the server to send the SMS code for the retrieve screen.
 */
package com.priratra.finance.activity.cash;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.CashSmsCodeParam;

class RetrieveCashPWSendCodeListener implements View.OnClickListener {
	final RetrieveCashPWActivity activity;

	RetrieveCashPWSendCodeListener(RetrieveCashPWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled before the request so repeated taps cannot send more; the activity enables it
		// again after a network error or request failure.
		activity.countdownButton.setEnabled(false);
		RequestSender.startRequest(new CashSmsCodeParam(), ServiceMap.CASH_SMS_CODE, activity, activity
				.getString(R.string.state_loading), new int[] { 18, 4 });
	}
}
