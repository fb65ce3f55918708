/*
 * Shows the clear-name button only while the username field has focus and is not empty. In every
 * other case the button is set to INVISIBLE, which keeps its space in the layout.
 */
package com.priratra.finance.activity;

import android.text.TextUtils;
import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final LoginFragment fragment;
    UsernameFocusListener (LoginFragment f) {
        fragment = f;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus
                && !TextUtils.isEmpty(fragment.usernameInput.getText())) {
            fragment.clearNameButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearNameButton.setVisibility(View.INVISIBLE);
        }
    }
}
