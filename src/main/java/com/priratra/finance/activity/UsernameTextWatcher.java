/*
 * Keeps LoginFragment's clear-name button in step with the username field: after each edit, the
 * button is shown only while the field has focus and holds text.
 */
package com.priratra.finance.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class UsernameTextWatcher implements TextWatcher {
    final LoginFragment fragment;
    UsernameTextWatcher (LoginFragment f) {
        fragment = f;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same rule as UsernameFocusListener: the clear button shows while the field has focus and text.
        if (fragment.usernameInput.hasFocus() && !TextUtils.isEmpty(s)) {
            fragment.clearNameButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the username row does not shift as the button
            // toggles.
            fragment.clearNameButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
