package com.priratra.finance.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterSubmitListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A click calls the fragment's register and discards what it returns.
     */
    public void onClick(View view) {
        this.fragment.register();
    }
}
