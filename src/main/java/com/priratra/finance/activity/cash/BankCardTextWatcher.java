/*
 * Reformats the card number field through formatBankCard on every edit, moves the cursor to match,
 * and shows the clear button only while text is present.
 */
package com.priratra.finance.activity.cash;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.priratra.finance.R;

class BankCardTextWatcher implements TextWatcher {

	/**
	 * Setting the text inside onTextChanged fires this watcher again, and this flag makes that
	 * nested call do nothing.
	 */
	private boolean isFormatting;
	final CashAddCardActivity activity;

	BankCardTextWatcher(CashAddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!isFormatting) {
			isFormatting = true;

			StringBuilder sb = new StringBuilder(s);
			int position = activity.cardNumEdit.getSelectionStart();
			// After a single-character delete with the cursor at 4, 9, 14 and so on, the character
			// before the cursor is removed as well.
			if (count == 0 && before == 1 && (position + 1) % 5 == 0) {
				sb.deleteCharAt(position - 1);
			}

			int num = (position + (start % 5 + count) / 4);
			activity.cardNumEdit.setText(CashAddCardActivity.formatBankCard(sb));
			// A nonzero multiple of 5 is stepped back by one, so 10 becomes 9.
			num = num % 5 == 0 && num != 0 ? num - 1 : num;
			activity.cardNumEdit.setSelection(num);
			isFormatting = false;
			activity.findViewById(R.id.clear).setVisibility(
					TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
		}
	}
}
