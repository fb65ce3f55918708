/*
 * Shows the clear-password button only while the password field has focus and is not empty. In
 * every other case the button is set to INVISIBLE, which keeps its space in the layout.
 */
package com.priratra.finance.activity;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginFragment fragment;
    PasswordFocusListener (LoginFragment f) {
        fragment = f;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus
                && !TextUtils.isEmpty(fragment.passwordInput.getText())) {
            fragment.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
    }
}
