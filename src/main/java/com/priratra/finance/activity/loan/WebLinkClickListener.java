/*
 * Opens the URL fixed at construction in the web activity through IntentNavigator, starting from
 * the detail activity, each time the bound view is clicked.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

class WebLinkClickListener implements View.OnClickListener {
    final LoanDetailActivity activity;
    final String url;

    WebLinkClickListener(LoanDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.gotoWebActivity(activity, url);
    }
}
