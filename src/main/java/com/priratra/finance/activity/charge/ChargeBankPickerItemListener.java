/*
 * Item listener for ChargeActivity's bank picker dialog. It takes the tapped adapter item, passes
 * it as a BankVo to selectBank, then dismisses the dialog.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.data.BankVo;

class ChargeBankPickerItemListener implements AdapterView.OnItemClickListener {

    final ChargeActivity activity;

    final Dialog dialog;

    ChargeBankPickerItemListener(ChargeActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Object item = parent.getAdapter().getItem(position);
        // A null item skips the selection, but the dialog is still dismissed below.
        if(item != null) {
            this.activity.selectBank(((BankVo)item));
        }

        this.dialog.dismiss();
    }

}
