/*
 * Action for RenewableStatus plans that builds an explicit Intent to FinancePlanRenewActivity with
 * the plan's sub point id and id.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class RenewXuqiAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.RenewableStatus status;

    RenewXuqiAction(FinancePlanStatus.RenewableStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FinancePlanRenewActivity.class);
        intent.putExtra("financePlanSubId", status.planInfo.getSubPointId());
        // Unlike ExitFinancePlanAction, the id is put as it is, without + "", so a null id stays
        // null.
        intent.putExtra("financePlanId", status.planInfo.getId());
        return intent;
    }
}
