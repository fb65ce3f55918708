/*
 * On any dismissal of the dialog it is attached to, this sets RESULT_OK on FinancePlanExitActivity
 * and finishes it, so the caller receives a success result.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDismissListener implements DialogInterface.OnDismissListener {
    final FinancePlanExitActivity activity;

    ExitDismissListener(FinancePlanExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
