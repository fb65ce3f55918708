/*
 * Handles the confirm button of a dialog on the add-card screen by closing the dialog before
 * asking the activity to add the card.
 */
package com.priratra.finance.activity.cash;

import android.view.View;

import com.priratra.finance.ui.dialog.CommonDialog;

class CashAddCardConfirmListener implements View.OnClickListener {
	final CommonDialog dialog;
	final CashAddCardActivity activity;

	CashAddCardConfirmListener(CashAddCardActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.addCard();
	}
}
