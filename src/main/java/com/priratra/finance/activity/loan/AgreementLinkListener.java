/*
 * Opens a loan's agreement page when the view is clicked. It hands the stored URL to
 * IntentNavigator.gotoWebActivity, with the loan detail activity as the context.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

class AgreementLinkListener implements View.OnClickListener {
    
    final LoanDetailActivity activity;
    final String url;

    AgreementLinkListener(LoanDetailActivity loanDetailActivity, String url) {
        this.activity = loanDetailActivity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.gotoWebActivity(activity, url);
    }
    
}
