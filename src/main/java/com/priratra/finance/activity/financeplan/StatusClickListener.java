package com.priratra.finance.activity.financeplan;

import android.view.View;

import com.priratra.finance.activity.ActionStatus;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.utils.Analytics;
import com.priratra.finance.utils.Logger;

/**
 * A non-null ActionStatus.getStatus() takes precedence over the plan's own status.
 */
class StatusClickListener implements View.OnClickListener {
	final FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner;

	StatusClickListener(FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActionStatus actionStatus = ActionStatus.getStatus();
		if (actionStatus != null) {
			owner.activity.startActivity(actionStatus.getActionIntent(owner.activity, null));
		} else {
			// The view's tag must hold the item position as an Integer.
			int index = (Integer) v.getTag();
			FinancePlanSummary summary = owner.getItem(index);
			ActionStatus planStatus = PlanStatus.getStatus(summary);
			Logger.d("plan name is " + summary.name);
			// Only the buy and book states log an analytics event. Every state still starts its
			// intent.
			if (planStatus instanceof PlanStatus.JoinStatus) {
				Analytics.onEvent("PlanListBuy");
			} else if (planStatus instanceof PlanStatus.OrderStatus) {
				Analytics.onEvent("PlanListBook");
			}
			owner.activity.startActivity(planStatus.getActionIntent(owner.activity, summary.id));
		}
	}
}
