/*
 * Dialog button listener that closes the stored CommonDialog on any button press. The interface
 * handed to onClick is ignored in favour of that stored dialog.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {

    final ChargeActivity activity;

    final CommonDialog dialog;

    ErrorDialogDismissListener(ChargeActivity activity, CommonDialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which){
        this.dialog.dismiss();
    }

}
