/*
 * Enables the buy page's action button only while the agreement box is checked, so unchecking it
 * disables the button again.
 */
package com.priratra.finance.activity.exchange;

import android.widget.CompoundButton;

class ExchangeBuyAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ExchangeBuyActivity activity;

	ExchangeBuyAgreementCheckListener(ExchangeBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		activity.actionButton.setEnabled(isChecked);
	}

}
