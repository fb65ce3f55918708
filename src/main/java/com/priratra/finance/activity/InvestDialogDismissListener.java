/*
 * Dismisses the stored CommonDialog, not the DialogInterface passed to onClick, when one of the
 * dialog's buttons is pressed.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class InvestDialogDismissListener implements DialogInterface.OnClickListener {
    final BaseInvestActivity activity;
    final CommonDialog dialog;
    InvestDialogDismissListener(BaseInvestActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
