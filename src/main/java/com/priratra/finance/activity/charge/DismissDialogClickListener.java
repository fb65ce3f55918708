/*
 * Click listener that closes the one Dialog passed to its constructor, whichever view was tapped.
 * It also holds a ChargeActivity reference.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final ChargeActivity activity;

    final Dialog dialog;

    DismissDialogClickListener(ChargeActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        this.dialog.dismiss();
    }

}
