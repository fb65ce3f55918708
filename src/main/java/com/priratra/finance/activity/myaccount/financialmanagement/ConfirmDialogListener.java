/*
 * Handles the confirm button of a cancel-transfer dialog. The dialog is dismissed first; a user
 * whose account is not yet opened is sent to open one, and no cancel request is made.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.LoginState;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final UserLoanDetailActivity activity;
	/**
	 * The transfer key passed to requestCancelTransfer when the user confirms.
	 */
	final String key;

	ConfirmDialogListener(final UserLoanDetailActivity activity, final String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		if (!LoginState.isUserMinShengAccountOpened()) {
			OpenMinShengAccountDialogActivity.startOpenAccount(activity);
		} else {
			activity.requestCancelTransfer(key);
		}
	}

}
