/*
 * Dismiss listener for a dialog on the register fragment. Closing the dialog triggers no further
 * action.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnDismissListener {

    final RegisterFragment fragment;

    RegisterDismissListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
