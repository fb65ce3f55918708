/*
 * Dialog button handler for FinancePlanRenewActivity: it closes the stored CommonDialog, starts
 * the MinShengAgentActivity screen for the stored product id with request code 533, then logs the
 * CMBCUPlanxuqiAuthorization event.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

import com.priratra.finance.minsheng.MinShengAgentActivity;
import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;

class AgentAuthorizationListener implements DialogInterface.OnClickListener {
    final FinancePlanRenewActivity activity;
    final CommonDialog dialog;
    final String productId;

    AgentAuthorizationListener(FinancePlanRenewActivity activity, CommonDialog dialog, String productId) {
        this.activity = activity;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored dialog field is dismissed here, not the callback's dialog parameter.
        this.dialog.dismiss();
        MinShengAgentActivity.startAgent(activity, 533, productId);
        AnalyticsEvents.onEvent("CMBCUPlanxuqiAuthorization");
    }
}
