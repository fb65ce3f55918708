/*
 * Dialog button listener that starts ChargeActivity.submitKqCharge on any button press, since
 * neither the dialog nor the button index is checked.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;

class ChargeActivityDialogOkListener implements DialogInterface.OnClickListener {

    final ChargeActivity activity;

    ChargeActivityDialogOkListener(ChargeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        this.activity.submitKqCharge();
    }

}
