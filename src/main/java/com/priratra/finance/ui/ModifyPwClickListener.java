/*
 * A click listener for the cash-password dialog's modify button. It calls the activity's
 * onMotifyPW and then dismisses the ActionDialog, so the callback runs while the dialog is still
 * showing.
 */
package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.activity.cash.CashPasswordListener;

class ModifyPwClickListener implements View.OnClickListener {
    final ActionDialog dialog;
    final CashPasswordListener activity;

    ModifyPwClickListener(ActionDialog dialog, CashPasswordListener activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMotifyPW();
        dialog.dismiss();
    }

}
