/*
 * Action for ExitingStatus plans that builds an explicit Intent to FinancePlanExitActivity
 * carrying the plan id and sub point id; HoldPlanActionClickListener launches it.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class ExitFinancePlanAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.ExitingStatus status;

    ExitFinancePlanAction(FinancePlanStatus.ExitingStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FinancePlanExitActivity.class);
        // Concatenating with "" turns a null id into the text "null" instead of a null extra.
        intent.putExtra("financePlanId", status.planInfo.getId() + "");
        intent.putExtra("financePlanSubId", status.planInfo.getSubPointId());
        return intent;
    }
}
