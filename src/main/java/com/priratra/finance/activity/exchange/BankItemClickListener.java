/*
 * Handles a tap in the bank picker list: when the adapter has a bank at that position, its name
 * goes into the bank label, the activity's setBank and the picker adapter's selectedBankName, so
 * all three hold the same bank.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.response.ExchangeBankListResponse;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangePayActivity activity;

    BankItemClickListener(ExchangePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (null != item) {
            ExchangeBankListResponse.BankVO bank = (ExchangeBankListResponse.BankVO) item;
            activity.tvBank.setText(bank.getBankName());
            activity.setBank(bank);
            activity.bankPickerAdapter.selectedBankName = bank.getBankName();
        }
        // Runs even when the item is null, so every tap closes the picker dialog.
        activity.bankPickerDialog.dismiss();
    }
}
