/*
 * Action for ExpiredRenewedStatus plans; getIntent returns null, so nothing is launched, and that
 * status sets no list event name, so a click logs nothing either.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;

class ExpiredRenewedNoopAction extends FinancePlanStatus.FinancePlanAction {
    final FinancePlanStatus.ExpiredRenewedStatus status;

    ExpiredRenewedNoopAction(FinancePlanStatus.ExpiredRenewedStatus status, String title, boolean enabled) {
        super(title, enabled);
        this.status = status;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }
}
