/*
 * Turns a checked amount button into a filled-in amount. It maps the button to a multiplier of 1,
 * 2, 3, 5 or 10, logs the matching categoryOptions entry as an analytics event, writes multiplier
 * times amountUnit into the field and hides the keyboard. categoryOptions and amountUnit are read
 * from the activity on every change.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.priratra.finance.R;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.KeyboardUtil;

class AmountCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final FinancePlanInvestActivity activity;
	final EditText amountField;
	/**
	 * Last id handled. It starts at -1, the id RadioGroup reports when nothing is checked, so the
	 * first real selection passes the repeat check.
	 */
	private int checkedId;

	AmountCheckedListener(FinancePlanInvestActivity activity, EditText amountField) {
		this.activity = activity;
		this.amountField = amountField;
		checkedId = -1;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Repeated callbacks for the same id are dropped, so the event and the field are not
		// redone.
		if (this.checkedId == checkedId) {
			return;
		}
		this.checkedId = checkedId;

		long multiple = 1;
		switch (checkedId) {
		case R.id.amount_1:
			multiple = 1;
			break;
		case R.id.amount_2:
			multiple = 2;
			break;
		case R.id.amount_3:
			multiple = 3;
			break;
		case R.id.amount_5:
			multiple = 5;
			break;
		case R.id.amount_10:
			multiple = 10;
			break;
		}
		String amountCategory = null;
		// Indexes 0 to 4 follow the button order, so a non-null categoryOptions needs at least
		// five entries.
		if (activity.categoryOptions != null) {
			switch (checkedId) {
			case R.id.amount_1:
				amountCategory = activity.categoryOptions[0];
				break;
			case R.id.amount_2:
				amountCategory = activity.categoryOptions[1];
				break;
			case R.id.amount_3:
				amountCategory = activity.categoryOptions[2];
				break;
			case R.id.amount_5:
				amountCategory = activity.categoryOptions[3];
				break;
			case R.id.amount_10:
				amountCategory = activity.categoryOptions[4];
				break;
			}
		}
		if (amountCategory != null) {
			AnalyticsEvents.umengCustomEvent(amountCategory);
		}

		// After clearCheck the id is -1: it is stored, but the typed text stays. Example: amount_5
		// with amountUnit 1000 writes 5000.
		if (checkedId != -1) {
			amountField.setText(String.valueOf(multiple * activity.amountUnit));
			// Puts the cursor after the new text.
			amountField.setSelection(amountField.getText().toString().length());

			View currentFocus = activity.getWindow().getDecorView().findFocus();
			if (currentFocus != null) {
				KeyboardUtil.setInputPanelShow(currentFocus, false);
			}
		}
	}
}
