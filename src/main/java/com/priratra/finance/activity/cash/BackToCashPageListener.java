/*
 * Whenever the dialog is dismissed, navigates from the add-card screen back to the cash page,
 * forwarding the bundle given at construction.
 */
package com.priratra.finance.activity.cash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.priratra.finance.ui.IntentNavigator;

class BackToCashPageListener implements android.content.DialogInterface.OnDismissListener {
	/**
	 * Passed to the cash page unchanged on every dismissal.
	 */
	final Bundle bundle;
	final CashAddCardActivity activity;
	
	BackToCashPageListener(CashAddCardActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		IntentNavigator.backToActivity(activity, CashPageActivity.class, bundle);	
	}
}
