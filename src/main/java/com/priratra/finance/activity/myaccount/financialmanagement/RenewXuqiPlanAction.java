/*
 * Action for RenewableJoinStatus plans that builds an explicit Intent to FinancePlanRenewActivity
 * with the plan's sub point id and id.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class RenewXuqiPlanAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.RenewableJoinStatus status;

    RenewXuqiPlanAction(FinancePlanStatus.RenewableJoinStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FinancePlanRenewActivity.class);
        // The keys and values are the same as in RenewXuqiAction, so both statuses send identical
        // Intents for the same plan.
        intent.putExtra("financePlanSubId", status.planInfo.getSubPointId());
        intent.putExtra("financePlanId", status.planInfo.getId());
        return intent;
    }
}
