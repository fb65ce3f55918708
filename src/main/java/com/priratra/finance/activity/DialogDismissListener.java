/*
 * Dialog button handler for WebActivity that closes the dialog and does nothing else, whichever
 * button was pressed.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final WebActivity activity;

    DialogDismissListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
