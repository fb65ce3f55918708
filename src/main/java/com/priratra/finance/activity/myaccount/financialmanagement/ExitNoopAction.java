/*
 * Disabled action for ExitStatus plans; getIntent returns null, so HoldPlanActionClickListener
 * starts no activity for it.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class ExitNoopAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.ExitStatus status;

    ExitNoopAction(FinancePlanStatus.ExitStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }
}
