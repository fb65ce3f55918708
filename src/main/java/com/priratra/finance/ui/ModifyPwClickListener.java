package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.activity.cash.CashPasswordCallback;

/**
 * Calls onMotifyPW on the activity first, then dismisses the dialog.
 */
class ModifyPwClickListener implements View.OnClickListener {
    final ActionDialog dialog;
    final CashPasswordCallback activity;

    ModifyPwClickListener(ActionDialog dialog, CashPasswordCallback activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMotifyPW();
        dialog.dismiss();
    }

}
