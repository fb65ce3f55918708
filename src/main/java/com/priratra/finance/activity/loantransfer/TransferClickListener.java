/*
 * Click handler that calls bindViews on the TransferLoanActivity it was built with and keeps no
 * other state.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

class TransferClickListener implements View.OnClickListener {
    final TransferLoanActivity activity;

    TransferClickListener(TransferLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bindViews();
    }
}
