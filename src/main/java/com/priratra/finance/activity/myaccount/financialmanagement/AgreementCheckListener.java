/*
 * Ties the agreement toggle to the pay button: each check-state change of the toggle enables the
 * activity's btn_pay when checked and disables it when unchecked.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.widget.CompoundButton;

import com.priratra.finance.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	AgreementCheckListener(final UserSalaryPlanPayActivity activity) {
		this.activity = activity;
	}

	final UserSalaryPlanPayActivity activity;

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		activity.findViewById(R.id.btn_pay).setEnabled(isChecked);
	}

}
