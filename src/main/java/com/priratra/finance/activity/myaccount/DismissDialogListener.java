/*
 * Click listener for a dialog button. It dismisses the CommonDialog passed to its constructor and
 * ignores the DialogInterface and button index that onClick receives. UserSafeActivity uses it for
 * the bind-phone notice.
 */
package com.priratra.finance.activity.myaccount;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final UserSafeActivity activity;
    final CommonDialog dialog;

    DismissDialogListener(UserSafeActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }

}
