/*
 * On click, logs the PlanDetailTreaty analytics event, then opens the given treaty URL in a web
 * activity started from the plan detail activity.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class TreatyClickListener implements View.OnClickListener {

	final FinancePlanDetailActivity activity;
	final String treatyUrl;

	TreatyClickListener(FinancePlanDetailActivity activity, String treatyUrl) {
		this.activity = activity;
		this.treatyUrl = treatyUrl;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.onEvent("PlanDetailTreaty");

		IntentNavigator.gotoWebActivity(activity, treatyUrl);
	}
}
