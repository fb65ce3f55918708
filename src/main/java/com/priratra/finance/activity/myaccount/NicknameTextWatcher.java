/*
 * Only afterTextChanged acts, reading the owner's confirmButton field after each edit; the other
 * two TextWatcher callbacks stay empty.
 */
package com.priratra.finance.activity.myaccount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the confirm button only while the nickname field holds text.
 */
class NicknameTextWatcher implements TextWatcher {
	final UpdateNicknameActivity owner;

	NicknameTextWatcher(UpdateNicknameActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A lone space counts as text, so whitespace-only input still enables the button.
		owner.confirmButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
