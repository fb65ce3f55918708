/*
 * Validates the amount field on the cash page as the user types and passes the parsed amount to
 * the page's fee and actual-cost display, showing zero for empty, lone-point or zero input.
 */
package com.priratra.finance.activity.cash;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.priratra.finance.utils.TextWatchers;

class AmountTextWatcher implements TextWatcher {
	final CashPageActivity activity;
	AmountTextWatcher(CashPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		double amount;
		if(TextUtils.isEmpty(s.toString())) {
			activity.feeView.setText("0");
			activity.showActualCost("0");
		}else if(s.toString().equals(".")){
			s.clear();
			activity.feeView.setText("0");
			activity.showActualCost("0");
		}else{
			amount = Double.valueOf(s.toString());
			// At ten billion or more, or with a third decimal digit such as "12.345", the last
			// character is deleted, giving "12.34"; that edit runs this watcher again on the
			// shorter text.
			if(amount >= 10000000000.00 || TextWatchers.DecimalTextWatcher.hasMoreTwoNumBehindPoint(s.toString())){
				s.delete(s.length()-1, s.length());
				return;
			}
			while(TextWatchers.DecimalTextWatcher.hasZeroAtFirst(s.toString())){
				s.delete(0, 1);
			}
            
			activity.updateFee(amount);
			// A zero amount overrides whatever updateFee has shown.
			if(amount == 0.00) {
				activity.feeView.setText("0");
				activity.showActualCost("0");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
