/*
 * Reacts to a bank pick on the cash page by storing the bank's id as the id for the new card.
 */
package com.priratra.finance.activity.cash;

import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.data.BankVo;
import com.priratra.finance.utils.ToastUtil;

class CashPageBankPickListener implements BankPickListener {
	final CashPageActivity activity;

	CashPageBankPickListener(CashPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBankPick(BankVo bankVo) {
		// Show a notice when a PSBC bank is picked
		if (bankVo.isPsbc()) {
			ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_select_psbc),
					Toast.LENGTH_LONG).show();
		}
		// Stored whether or not the toast is shown, so a PSBC pick still counts as the chosen
		// bank.
		activity.bankIdOfNewCard = bankVo.id;
	}
}
