/*
 * Whenever the dialog is dismissed, returns to the assets-management screen with a bundle marking
 * the assets as changed.
 */
package com.priratra.finance.activity.cash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.ui.IntentNavigator;

class BackToAssetsListener implements DialogInterface.OnDismissListener {
	final CashPageActivity activity;
	
	BackToAssetsListener(CashPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Bundle bundle = new Bundle();
		// The flag is always true, however the dialog was closed.
		bundle.putBoolean("assetsChanged", true);
		IntentNavigator.backToActivity(activity, AssetsManageActivity.class, bundle);
	}
}
