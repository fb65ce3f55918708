/*
 * Confirm button handler for a WebActivity risk dialog that applies the risk level for the active
 * product kind and then closes the dialog.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class RiskLevelConfirmListener implements DialogInterface.OnClickListener {

    final WebActivity activity;

    RiskLevelConfirmListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // fundRiskMode chooses fund over exchange, and both calls pass a null array together with
        // true.
        if (this.activity.fundRiskMode) {
            String[] str = null;
            this.activity.setFundRiskLevel(str, true);
        } else {
            String[] str = null;
            this.activity.setExchangeRiskLevel(str, true);
        }
        dialog.dismiss();
    }
}
