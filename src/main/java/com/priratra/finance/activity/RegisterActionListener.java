package com.priratra.finance.activity;

import android.view.View;

class RegisterActionListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterActionListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A click only delegates to the fragment's requestSmsCode.
     */
    public void onClick(View view) {
        this.fragment.requestSmsCode();
    }
}
