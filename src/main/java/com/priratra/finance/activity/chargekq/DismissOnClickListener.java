/*
 * Click listener that closes the dialog it was constructed with, regardless of which view was
 * clicked.
 */
package com.priratra.finance.activity.chargekq;

import android.view.View;

import com.priratra.finance.ui.dialog.CommonDialog;

class DismissOnClickListener implements View.OnClickListener {
    final KQChargeActvity activity;
    /**
     * The dialog instance passed in at construction; every click dismisses this same instance.
     */
    final CommonDialog dialog;

    DismissOnClickListener(KQChargeActvity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
