/*
 * Applies a bank chosen from the picker list to the open-account screen. The tapped item's bank
 * name goes into the label, the shared account state and the picker adapter's selection, and then
 * the picker dialog closes.
 */
package com.priratra.finance.activity.fund;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.priratra.finance.response.FundBankListResponse;

class BankSelectListener implements AdapterView.OnItemClickListener {
    final FundOpenAccountActivity activity;

    BankSelectListener(FundOpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // A null item skips all three updates, but the dialog is still dismissed below. A non-null
        // item must be a FundBankVo, or the cast throws.
        Object item = adapter.getItem(position);
        if (item != null) {
            FundBankListResponse.FundBankVo bankVo = (FundBankListResponse.FundBankVo) item;
            activity.tvBankName.setText(bankVo.bankname);
            activity.openAccountState.setFundBankVo(bankVo);
            activity.bankPickerAdapter.selectedBankName = bankVo.bankname;
        }
        activity.bankPickerDialog.dismiss();
    }
}
