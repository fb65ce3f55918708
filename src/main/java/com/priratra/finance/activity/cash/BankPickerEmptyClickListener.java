/*
 * Click handler for the empty bank list layout that just closes the picker dialog it was given.
 */
package com.priratra.finance.activity.cash;

import android.app.Dialog;
import android.view.View;

class BankPickerEmptyClickListener implements View.OnClickListener {
	final BankPicker controller;
	final Dialog dialog;

	BankPickerEmptyClickListener(BankPicker controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
