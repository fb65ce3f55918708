/*
 * Click handler that dismisses the dialog it was built with. Nothing else happens on the click.
 */
package com.priratra.finance.activity.charge;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ChargeAddCardActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(ChargeAddCardActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
