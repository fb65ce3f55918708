/*
 * Dialog button handler that only closes the dialog it was clicked in and does nothing to the
 * purchase activity.
 */
package com.priratra.finance.activity.fund;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FundPurchaseActivity activity;

    DismissDialogListener(FundPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
