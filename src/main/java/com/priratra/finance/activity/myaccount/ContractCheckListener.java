/*
 * Listener that writes each checked-state change straight into a field of the owning
 * RegisterActivity and keeps no state of its own.
 */
package com.priratra.finance.activity.myaccount;

import android.widget.CompoundButton;

/**
 * Keeps contractAccepted equal to the toggle's checked state.
 */
class ContractCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	ContractCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking clears the flag in the same way.
		activity.contractAccepted = isChecked;
	}
}
