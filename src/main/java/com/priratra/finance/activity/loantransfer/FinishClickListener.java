/*
 * Dialog button handler that closes the dialog and then finishes the TransferLoanActivity, so
 * pressing the button leaves that screen.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final TransferLoanActivity activity;

    FinishClickListener(TransferLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
