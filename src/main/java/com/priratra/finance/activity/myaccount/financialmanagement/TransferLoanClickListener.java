/*
 * Starts a loan transfer from the loan detail screen, first sending a user without an opened
 * account to the account-opening flow instead. When the account exists, a transfer event is logged
 * and TransferLoanActivity is started for a result.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.loantransfer.TransferLoanActivity;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class TransferLoanClickListener implements View.OnClickListener {

	@Override
	public void onClick(final View v) {
		if (!LoginState.isUserMinShengAccountOpened()) {
			OpenMinShengAccountDialogActivity.startOpenAccount(activity);
		} else {
			final Intent intent = new Intent(activity, TransferLoanActivity.class);
			// PRODUCT_ID is whatever activity.getProductId() returns. The transfer screen's result
			// comes back under request code 3.
			intent.putExtra("PRODUCT_ID", activity.getProductId());
			// The event is logged before launching, so it is recorded even if the transfer screen
			// is then left without transferring.
			AnalyticsEvents.onEvent("PurchasedDebtDetailTransfer");
			activity.startActivityForResult(intent, 3);
		}
	}

	final UserLoanDetailActivity activity;

	TransferLoanClickListener(final UserLoanDetailActivity activity) {
		this.activity = activity;
	}

}
