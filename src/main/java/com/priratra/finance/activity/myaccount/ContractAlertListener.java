package com.priratra.finance.activity.myaccount;

import android.content.DialogInterface;

/**
 * Nothing changes when the contract alert is dismissed; the user can then accept and submit again.
 */
class ContractAlertListener implements DialogInterface.OnDismissListener {
	final RegisterActivity activity;

	ContractAlertListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
