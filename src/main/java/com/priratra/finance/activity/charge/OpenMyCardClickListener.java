/*
 * Dialog button listener that opens MyCardActivity from ChargeActivity with request code 625, then
 * dismisses the dialog. The result therefore returns to ChargeActivity's onActivityResult.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;

import com.priratra.finance.activity.cash.MyCardActivity;

class OpenMyCardClickListener implements DialogInterface.OnClickListener {

    final ChargeActivity activity;

    OpenMyCardClickListener(ChargeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        this.activity.startActivityForResult(new Intent(this.activity, MyCardActivity.class), 625);
        dialog.dismiss();
    }

}
