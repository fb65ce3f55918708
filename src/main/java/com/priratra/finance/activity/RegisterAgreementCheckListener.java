/*
 * Copies the agreement checkbox state into the register fragment's contractAccepted flag, so the
 * flag follows every check and uncheck.
 */
package com.priratra.finance.activity;

import android.widget.CompoundButton;

class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterFragment fragment;

    RegisterAgreementCheckListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.contractAccepted = isChecked;
    }
}
