/*
 * Click handler that logs the PlanDetailBookRecord event, then asks the detail activity to open
 * invest records with the ORDER argument.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;

class BookRecordClickListener implements View.OnClickListener {
	final FinancePlanDetailActivity activity;

	BookRecordClickListener(FinancePlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.onEvent("PlanDetailBookRecord");
		activity.openInvestRecords("ORDER");
	}
}
