/*
 * Handles a dialog button by dismissing the dialog it was pressed on, and does nothing else on the
 * buy activity.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

class ExchangeBuyDismissListener implements DialogInterface.OnClickListener {

    final ExchangeBuyActivity activity;

    ExchangeBuyDismissListener(ExchangeBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
