/*
 * Closes the Dialog passed to the constructor whenever the view this is set on is clicked, so each
 * listener is tied to exactly one dialog.
 */
package com.priratra.finance.activity.fund;

import android.app.Dialog;
import android.view.View;

class FundDetailDismissClickListener implements View.OnClickListener {
    final FundDetailActivity activity;

    final Dialog dialog;

    FundDetailDismissClickListener(FundDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
