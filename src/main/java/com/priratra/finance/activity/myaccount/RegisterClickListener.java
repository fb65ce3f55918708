/*
 * Forwards a click to RegisterActivity.submitRegister without examining which view was clicked.
 */
package com.priratra.finance.activity.myaccount;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegister();
	}
}
