/*
 * On click, calls submitTransfer on the given activity with an empty string rather than any
 * entered value.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final TransferLoanActivity activity;

    ResetClickListener(TransferLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitTransfer("");
    }
}
