/*
 * Back control on the register fragment that runs the host activity's back handling, as the system
 * back key would.
 */
package com.priratra.finance.activity;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterBackListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.getActivity().onBackPressed();
    }
}
