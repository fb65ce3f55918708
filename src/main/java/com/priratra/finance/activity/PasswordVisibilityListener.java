/*
 * Toggles the register fragment's password field between masked and plain text, switches the
 * toggle icon to match, and keeps the cursor after the text.
 */
package com.priratra.finance.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.priratra.finance.R;

class PasswordVisibilityListener implements View.OnClickListener {

    final RegisterFragment fragment;

    PasswordVisibilityListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The smsCodeEnabled flag tracks the current state. True means the text is shown, so this
        // click masks it. The flag flips after either branch.
        if (this.fragment.smsCodeEnabled) {
            this.fragment.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.fragment.passwordToggle.setImageResource(R.drawable.register_pressed);
            int j = this.fragment.passwordInput.getText().toString().length();
            // Changing the transformation can move the cursor, so it is put back after the last
            // character. Empty text gives position 0.
            this.fragment.passwordInput.setSelection(j <= 0 ? 0 : j);
        } else {
            this.fragment.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.fragment.passwordToggle.setImageResource(R.drawable.register_normal);
            int k = this.fragment.passwordInput.getText().toString().length();
            this.fragment.passwordInput.setSelection(k <= 0 ? 0 : k);
        }
        this.fragment.smsCodeEnabled = !this.fragment.smsCodeEnabled;
    }
}
