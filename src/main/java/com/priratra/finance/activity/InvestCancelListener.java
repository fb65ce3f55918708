/*
 * When the dialog's button is pressed, closes the dialog and has the invest activity request the
 * pre-invest info again.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class InvestCancelListener implements DialogInterface.OnClickListener {

    final BaseInvestActivity activity;

    InvestCancelListener(BaseInvestActivity a) {
        this.activity=a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestPreInvestInfo();
    }

}
