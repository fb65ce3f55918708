/*
 * Closes the pay screen once the payment result dialog is dismissed, and reports RESULT_OK to
 * whichever activity started it for a result.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.DialogInterface;

class PayResultDismissListener implements DialogInterface.OnDismissListener {

	final UserSalaryPlanPayActivity activity;

	PayResultDismissListener(final UserSalaryPlanPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
