/*
 * Dialog button handler that closes the dialog and then hands the current text of its EditText to
 * submitTransfer on the TransferLoanActivity.
 */
package com.priratra.finance.activity.loantransfer;

import android.content.DialogInterface;
import android.widget.EditText;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final TransferLoanActivity activity;
    final EditText text;

    ConfirmClickListener(TransferLoanActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The field is read when the button is pressed, not when the listener is built, so
        // whatever was typed up to the press is submitted, including an empty string.
        activity.submitTransfer(text.getText().toString());
    }
}
