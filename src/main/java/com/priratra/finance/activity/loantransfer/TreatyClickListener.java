package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.ui.ActivityNavigator;
import com.priratra.finance.utils.Analytics;

class TreatyClickListener implements View.OnClickListener {
    final LoanTransferDetailActivity activity;
    final String treatyUrl;

    TreatyClickListener(LoanTransferDetailActivity activity, String treatyUrl) {
        this.activity = activity;
        this.treatyUrl = treatyUrl;
    }

    @Override
    public void onClick(View v) {
        // Logs the tap first, then opens the treaty URL in a web activity.
        Analytics.onEvent("DebtDetailTreaty");
        ActivityNavigator.gotoWebActivity(activity, treatyUrl);
    }
}
