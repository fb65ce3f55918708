/*
 * Dialog button handler that dismisses the CommonDialog passed at construction rather than the
 * DialogInterface handed to onClick, whichever button was pressed.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChargeAddCardActivity activity;
    final CommonDialog dialog;

    DismissDialogListener(ChargeAddCardActivity act, CommonDialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialogInt, int which) {
        dialog.dismiss();
    }
}
