/*
 * Dialog button handler that opens MyCardActivity from the add-card activity and then dismisses
 * the dialog. The button index is ignored, so any button wired to it behaves the same.
 */
package com.priratra.finance.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;

import com.priratra.finance.activity.cash.MyCardActivity;

class OpenMyCardListener implements DialogInterface.OnClickListener {
    final ChargeAddCardActivity activity;

    OpenMyCardListener(ChargeAddCardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MyCardActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
