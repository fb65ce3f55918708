/*
 * Starts login when the keyboard's send action fires, on the login fragment or on the login
 * activity, whichever the constructor received.
 */
package com.priratra.finance.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements
        TextView.OnEditorActionListener {
    final LoginFragment fragment;
    final LoginActivity activity;
    LoginEditorActionListener(LoginFragment f) {
        fragment = f;
        activity = null;
    }
    LoginEditorActionListener(LoginActivity a) {
        fragment = null;
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId,
            KeyEvent keyEvent) {
        // Other editor actions are ignored. Returning false even after login lets the editor also
        // run its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (fragment != null) {
                fragment.login();
            } else {
                activity.login();
            }
        }
        return false;
    }
}
