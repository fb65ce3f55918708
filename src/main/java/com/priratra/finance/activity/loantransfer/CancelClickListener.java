/*
 * Dialog button handler that only closes the dialog it is attached to, whichever button index it
 * receives, and takes no other action.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TransferLoanActivity activity;

    CancelClickListener(TransferLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
