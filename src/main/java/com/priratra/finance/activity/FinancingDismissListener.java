/*
 * Closes the financing activity's product dialog on click; productDialog must already exist, or
 * the call throws NullPointerException.
 */
package com.priratra.finance.activity;

import android.view.View;

class FinancingDismissListener implements View.OnClickListener {
    final FinancingActivity activity;
    FinancingDismissListener(FinancingActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.productDialog.dismiss();
    }

}
