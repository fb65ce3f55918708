/*
 * Opens the treaty URL given at construction in a web activity, launched from the loan transfer
 * detail activity. A DebtDetailTreaty analytics event is recorded first.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class TreatyClickListener implements View.OnClickListener {
    final LoanTransferDetailActivity activity;
    final String treatyUrl;

    TreatyClickListener(LoanTransferDetailActivity activity, String treatyUrl) {
        this.activity = activity;
        this.treatyUrl = treatyUrl;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before navigation starts, so it is counted even if opening the
        // page fails.
        AnalyticsEvents.onEvent("DebtDetailTreaty");
        IntentNavigator.gotoWebActivity(activity, treatyUrl);
    }
}
