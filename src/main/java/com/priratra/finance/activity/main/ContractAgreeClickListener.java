/*
 * Binds the agree control of UserRightsProtectionContractActivity through ButterKnife's debouncing
 * listener, so taps in quick succession are filtered before onContractAgree runs.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContractAgreeClickListener extends DebouncingOnClickListener {
	final UserRightsProtectionContractActivity$$ViewBinder binder;
	final UserRightsProtectionContractActivity activity;

	ContractAgreeClickListener(UserRightsProtectionContractActivity$$ViewBinder binder, UserRightsProtectionContractActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	/**
	 * Called by DebouncingOnClickListener only for clicks that pass its debounce check.
	 */
	@Override
	public void doClick(View v) {
		activity.onContractAgree();
	}
}
