/*
 * Button handler for a dialog shown by FinancePlanRenewActivity; it closes the CommonDialog passed
 * to its constructor, whichever button was pressed.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class RenewDialogDismissListener implements DialogInterface.OnClickListener {
    final FinancePlanRenewActivity activity;
    final CommonDialog dialog;

    RenewDialogDismissListener(FinancePlanRenewActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The which argument is ignored as well, so every button behaves the same.
     */
    @Override
    public void onClick(DialogInterface dialog1, int which) {
        // Dismisses the CommonDialog given at construction; the dialog1 argument is ignored.
        dialog.dismiss();
    }
}
