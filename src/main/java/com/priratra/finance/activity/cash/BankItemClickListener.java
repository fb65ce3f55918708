/*
 * Applies a bank chosen in a list dialog to the add-card screen by storing its position, name,
 * code and id and clearing any earlier city choice.
 */
package com.priratra.finance.activity.cash;

import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.CashBankInfo;
import com.priratra.finance.ui.dialog.CommonDialog;

class BankItemClickListener implements AdapterView.OnItemClickListener {
	final CashAddCardActivity activity;
	final CommonDialog dialog;

	BankItemClickListener(CashAddCardActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored even when the adapter returns no item for it.
		activity.bankAdapter.selectedPosition = position;
		Object item = parent.getAdapter().getItem(position);
		if (item != null) {
			CashBankInfo cashBankInfo = (CashBankInfo) item;
			activity.bankNameView.setText(cashBankInfo.name);
			activity.bankCode = cashBankInfo.code;
			activity.bankId = cashBankInfo.id;
			// Any earlier city id and label are cleared whenever a non-null bank is chosen.
			activity.cityId = null;
			activity.cityView.setText("");
		}
		// The dialog closes on every click, including one with a null item.
		dialog.dismiss();
		
	}
}
