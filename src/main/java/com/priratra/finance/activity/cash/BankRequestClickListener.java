package com.priratra.finance.activity.cash;

import android.view.View;

/**
 * Click handler on the bank picker's root view; each click starts a fresh bank list request.
 */
class BankRequestClickListener implements View.OnClickListener {
	final BankPicker controller;

	BankRequestClickListener(BankPicker controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.requestBankList();
	}
}
