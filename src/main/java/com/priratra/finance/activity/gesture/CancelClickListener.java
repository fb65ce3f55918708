/*
 * Dialog button handler that only closes the dialog it was clicked in and does nothing with the
 * activity it holds.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ConfirmLockPatternActivity activity;

    CancelClickListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
