/*
 * Handles a view click by dismissing the dialog it was built with; the click does nothing else on
 * the activity.
 */
package com.priratra.finance.activity.exchange;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final ExchangePayActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(ExchangePayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
