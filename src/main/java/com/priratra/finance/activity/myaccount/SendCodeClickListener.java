/*
 * Forwards a click to RegisterActivity.requestSmsCode; the clicked view is not examined, so any
 * button can share it.
 */
package com.priratra.finance.activity.myaccount;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	SendCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestSmsCode();
	}
}
