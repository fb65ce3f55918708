/*
 * Handles a tap on a plan list item and checks three things in order. If a pending access status
 * is a LoginStatus, its own intent is started first. Otherwise, a user without an opened account
 * is sent to the account-opening dialog. Only then is a buy or book analytics event logged, and
 * the status's action intent is started for result code 258.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.FinancePlanSummary;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.AppLogger;
import com.priratra.finance.utils.LoginState;

class PlanItemClickListener implements View.OnClickListener {

    final FinancePlanListFragment.PlanSummaryAdapter holder;
    final FinancePlanSummary summary;
    final FinancePlanStatus status;

    PlanItemClickListener(FinancePlanListFragment.PlanSummaryAdapter adapterHolder, FinancePlanSummary planSummary,
            FinancePlanStatus planStatus) {
        holder = adapterHolder;
        summary = planSummary;
        status = planStatus;
    }

    @Override
    public void onClick(View v) {
        AccessStatus accessStatus = AccessStatus.getStatus();
        if (accessStatus != null && accessStatus instanceof AccessStatus.LoginStatus) {
            // Passes null as the product id; this login intent does not depend on the plan.
            Intent intent = accessStatus.getActionIntent(holder.context, null);
            holder.context.startActivity(intent);
        } else {
            boolean hasOpenAccount = LoginState.isUserMinShengAccountOpened();
            if (!hasOpenAccount) {
                OpenMinShengAccountDialogActivity.startOpenAccount(holder.context);
            } else {
                AppLogger.d("plan name is " + summary.name);
                // Checks JoinableStatus and OrderableStatus separately, and neither is a subclass
                // of the other, so at most one event is logged; other statuses log none.
                if (status instanceof FinancePlanStatus.JoinableStatus) {
                    AnalyticsEvents.onEvent("PlanListBuy");
                } else if (status instanceof FinancePlanStatus.OrderableStatus) {
                    AnalyticsEvents.onEvent("PlanListBook");
                }
                // The intent comes from the item's status and carries the summary id; the join and
                // order subclasses pick the target screen.
                holder.activity.startActivityForResult(status.getActionIntent(holder.activity, summary.id),
                        258);
            }
        }
    }

}
