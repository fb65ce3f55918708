/*
 * Click handler that logs the PlanDetailBuyRecord event, then asks the detail activity to open
 * invest records with the JOIN argument.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;

class BuyRecordClickListener implements View.OnClickListener {
	final FinancePlanDetailActivity activity;

	BuyRecordClickListener(FinancePlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.onEvent("PlanDetailBuyRecord");
		activity.openInvestRecords("JOIN");
	}
}
