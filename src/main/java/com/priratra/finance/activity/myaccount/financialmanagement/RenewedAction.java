/*
 * Action for RenewedStatus, mode "3": getIntent returns null, so HoldPlanActionClickListener
 * launches nothing, and that status sets no event name to log.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class RenewedAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.RenewedStatus status;

    RenewedAction(FinancePlanStatus.RenewedStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }
}
