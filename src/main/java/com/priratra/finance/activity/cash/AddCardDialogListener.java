/*
 * Dialog button handler that, on any button, has the add-card screen call its openMyCards method.
 */
package com.priratra.finance.activity.cash;

import android.content.DialogInterface;

class AddCardDialogListener implements DialogInterface.OnClickListener {
	final AddCardActivity activity;

	AddCardDialogListener(AddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openMyCards();
	}
}
