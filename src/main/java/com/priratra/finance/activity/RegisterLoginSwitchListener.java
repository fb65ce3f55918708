/*
 * Switches the login and register screen from registration to login on click.
 */
package com.priratra.finance.activity;

import android.view.View;

class RegisterLoginSwitchListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterLoginSwitchListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The cast needs the fragment to be hosted by LoginRegisterActivity, and any other host
        // throws ClassCastException.
        LoginRegisterActivity loginRegisterActivity = (LoginRegisterActivity) this.fragment.getActivity();
        loginRegisterActivity.changeToLogin();
    }
}
