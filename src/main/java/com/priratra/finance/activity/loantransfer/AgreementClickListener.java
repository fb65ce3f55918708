/*
 * Opens the loan agreement when its view is clicked. Each click first logs the "DebtDetailTreaty"
 * analytics event, then passes the stored activity and agreement URL to
 * IntentNavigator.gotoWebActivity.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class AgreementClickListener implements android.view.View.OnClickListener {
	final LoanTransferDetailActivity activity;
	final String agreementUrl;

	AgreementClickListener(LoanTransferDetailActivity activity, String agreementUrl) {
		this.activity = activity;
		this.agreementUrl = agreementUrl;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.onEvent("DebtDetailTreaty");
		IntentNavigator.gotoWebActivity(activity, agreementUrl);
	}
}
