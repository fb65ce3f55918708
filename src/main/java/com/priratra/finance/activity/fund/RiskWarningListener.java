/*
 * Confirm handler for the risk warning. It sets the static riskAssessed flag before opening the
 * password dialog, so PurchasePasswordListener sees the flag when it builds the request.
 */
package com.priratra.finance.activity.fund;

import android.content.DialogInterface;

class RiskWarningListener implements DialogInterface.OnClickListener {
    final FundPurchaseActivity activity;

    RiskWarningListener(FundPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FundPurchaseActivity.riskAssessed = true;
        dialog.dismiss();
        activity.cashPasswordDialog();
    }
}
