/*
 * Dialog button handler that closes the dialog first and then tells the activity the user left
 * because the lock pattern was forgotten.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class ForgotPatternClickListener implements DialogInterface.OnClickListener {

    final ConfirmLockPatternActivity activity;

    ForgotPatternClickListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.notifyEscape(ConfirmLockPatternActivity.EscapeReason.FORGOT_LOCK_PATTERN);
    }
}
