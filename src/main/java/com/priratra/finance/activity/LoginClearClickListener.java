/*
 * A click on the bound view empties LoginActivity's usernameEdit field and changes nothing else.
 */
package com.priratra.finance.activity;

import android.view.View;

class LoginClearClickListener implements View.OnClickListener {
    final LoginActivity activity;
    LoginClearClickListener(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.usernameEdit.setText("");
    }
}
