/*
 * Keeps LoginFragment's clear-password button in step with the password field: after each edit,
 * the button is shown only while the field has focus and holds text.
 */
package com.priratra.finance.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final LoginFragment fragment;
    PasswordTextWatcher (LoginFragment f) {
        fragment = f;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as PasswordFocusListener: the clear button shows while the field has focus and text.
        if (fragment.passwordInput.hasFocus() && !TextUtils.isEmpty(s)) {
            fragment.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the layout does not shift as the button
            // toggles.
            fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
