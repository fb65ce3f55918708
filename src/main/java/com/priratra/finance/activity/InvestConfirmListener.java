/*
 * On confirmation, dismisses the stored dialog, passes the pending network task to the invest
 * activity's agent flow and then logs an authorization event keyed by the task's key.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;

class InvestConfirmListener implements DialogInterface.OnClickListener {
    final BaseInvestActivity activity;
    final CommonDialog dialog;
    final NetworkTask task;
    /**
     * A second activity reference, used here only as the context for the analytics event.
     */
    final BaseInvestActivity activityLocal;

    InvestConfirmListener(BaseInvestActivity a, CommonDialog d, NetworkTask t, BaseInvestActivity acl) {
        this.activity = a;
        this.dialog = d;
        this.task = t;
        this.activityLocal = acl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        activity.launchAgentFlow(task);
        AnalyticsEvents.investAuthorizationEvent(task.key, activityLocal);
    }
}
