/*
 * Action for RenewStatus, and so for unrecognised modes too: getIntent returns null, so a click
 * launches nothing, and no list event is set to log.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class RenewNoopAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.RenewStatus status;

    RenewNoopAction(FinancePlanStatus.RenewStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }
}
