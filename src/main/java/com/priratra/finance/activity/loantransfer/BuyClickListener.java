/*
 * Passes a click on its view to confirmInvest on the BuyLoanTransferActivity it was built with,
 * and keeps no state beyond that reference.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final BuyLoanTransferActivity activity;

    BuyClickListener(BuyLoanTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmInvest();
    }
}
