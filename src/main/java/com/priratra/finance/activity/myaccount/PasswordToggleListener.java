/*
 * Reads and changes views held by RegisterActivity: the password field's current transformation
 * method picks the branch, and the toggle image is switched along with it.
 */
package com.priratra.finance.activity.myaccount;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.priratra.finance.R;

/**
 * Switches the password field between masked and plain text; the cursor stays at the end.
 */
class PasswordToggleListener implements View.OnClickListener {
	final RegisterActivity activity;

	PasswordToggleListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any other method, including none at all, counts as visible, so the first click from that
		// state masks the field.
		if (activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.passwordToggle.setImageResource(R.drawable.register_normal);
		} else {
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passwordToggle.setImageResource(R.drawable.register_pressed);
		}
		// Putting the cursor at the text length after either branch keeps it after the last
		// character.
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
