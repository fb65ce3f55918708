/*
 * Dialog button handler whose click does nothing but dismiss the dialog, closing it without any
 * further action on the loan detail screen.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final UserLoanDetailActivity activity;

	DismissDialogListener(final UserLoanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
