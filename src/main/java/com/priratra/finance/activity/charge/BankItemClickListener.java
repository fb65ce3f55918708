/*
 * Handles a tap in a bank list dialog. It reads the tapped BankVo from the list's adapter and
 * copies its name, id and channel into the add-card activity. It then records the name as the
 * adapter's selection, asks the activity to refresh its next button, and closes the dialog.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priratra.finance.R;
import com.priratra.finance.data.BankVo;
import com.priratra.finance.utils.ToastUtil;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeAddCardActivity activity;
    final Dialog dialog;

    BankItemClickListener(ChargeAddCardActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Object object = adapter.getItem(position);
        // A null item skips every update, but the dialog is still dismissed below.
        if (object != null) {
            BankVo bankVo = (BankVo) object;
            if (bankVo.isPsbc()) {
                ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_select_psbc),
                        Toast.LENGTH_LONG).show();
            }

            activity.bankNameView.setText(bankVo.name);
            activity.bankId = bankVo.id;
            // channel is a static field, so the value is shared across all ChargeAddCardActivity
            // instances.
            ChargeAddCardActivity.channel = bankVo.channel;
            activity.bankAdapter.selectedBankName = bankVo.name;
            activity.updateNextButton();
        }
        dialog.dismiss();
    }
}
