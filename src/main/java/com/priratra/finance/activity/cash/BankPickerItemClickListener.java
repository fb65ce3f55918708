package com.priratra.finance.activity.cash;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.BankVo;

/**
 * Handles a tap on a bank row: it shows the bank's name in the controller's text view, tells the
 * pick listener, and closes the dialog.
 */
class BankPickerItemClickListener implements AdapterView.OnItemClickListener {
	final BankPicker controller;
	final Dialog dialog;

	BankPickerItemClickListener(BankPicker controller, Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Object obj = parent.getAdapter().getItem(position);
		// A null item skips the update, but the dialog is still dismissed.
		if (obj != null) {
			final BankVo bankVo = (BankVo) obj;
			controller.bankNameText.setText(bankVo.name);
			controller.bankPickListener.onBankPick((BankVo) obj);
			// Recorded on the shared adapter, which outlives this dialog.
			controller.bankAdapter.selectedBankName = bankVo.name;
		}
		dialog.dismiss();
	}
}
