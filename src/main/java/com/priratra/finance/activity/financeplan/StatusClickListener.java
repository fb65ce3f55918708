/*
 * Handles a tap on a plan list row's status area. If AccessStatus reports a pending status, that
 * status's intent opens with no product id. Otherwise the row's summary is turned into a list
 * state, a buy or book event is logged for join and order states, and the state's intent opens
 * with the plan id.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;

/**
 * A non-null AccessStatus.getStatus() takes precedence over the plan's own status.
 */
class StatusClickListener implements View.OnClickListener {
	final FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner;

	StatusClickListener(FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AccessStatus actionStatus = AccessStatus.getStatus();
		if (actionStatus != null) {
			owner.context.startActivity(actionStatus.getActionIntent(owner.context, null));
		} else {
			// The view's tag must be an Integer position into the adapter, or this cast fails.
			int index = (Integer) v.getTag();
			FinancePlanSummary summary = owner.getItem(index);
			AccessStatus planStatus = PlanStatus.getStatus(summary);
			AppLogger.d("plan name is " + summary.name);
			if (planStatus instanceof PlanStatus.JoinStatus) {
				AnalyticsEvents.onEvent("PlanListBuy");
			} else if (planStatus instanceof PlanStatus.OrderStatus) {
				AnalyticsEvents.onEvent("PlanListBook");
			}
			owner.context.startActivity(planStatus.getActionIntent(owner.context, summary.id));
		}
	}
}
