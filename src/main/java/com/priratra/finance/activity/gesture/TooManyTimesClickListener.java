package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class TooManyTimesClickListener implements DialogInterface.OnClickListener {

    final ConfirmLockPatternActivity activity;

    TooManyTimesClickListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Exits through notifyEscape like a match; only the stage value tells this path apart.
        activity.notifyEscape(ConfirmLockPatternActivity.EscapeReason.TRY_TOO_MANY_TIMES);
    }
}
