/*
 * Handles a tap in the bank picker list: it shows the chosen bank's name on the pay page, stores
 * the bank on the activity, then closes the picker dialog.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.response.ExchangeBankListResponse;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

    final ExchangePayActivity activity;

    BankListItemClickListener(ExchangePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item leaves the current bank unchanged, but the picker is still dismissed below.
        Object object = parent.getAdapter().getItem(position);
        if (object != null) {
            ExchangeBankListResponse.BankVO selectedBank = (ExchangeBankListResponse.BankVO) object;
            activity.tvBank.setText(selectedBank.bankName);
            activity.setBank(selectedBank);
        }
        activity.bankPickerDialog.dismiss();
    }

}
