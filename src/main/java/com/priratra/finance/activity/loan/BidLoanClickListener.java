/*
 * Forwards clicks on its bound view to the bid activity's confirmInvest, keeping no state of its
 * own.
 */
package com.priratra.finance.activity.loan;

import android.view.View;

class BidLoanClickListener implements View.OnClickListener {
    final BidLoanActivity activity;

    BidLoanClickListener(BidLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmInvest();
    }
}
