/*
 * Positive-button handler for the balance-pay confirmation dialog: it starts the payment request
 * in the activity and then closes the dialog.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.DialogInterface;

/**
 * 对话框确定按钮
 * 
 */
class PayConfirmListener implements DialogInterface.OnClickListener {
    final FinancePlanBalancePayActivity activity;

    PayConfirmListener(FinancePlanBalancePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        // activity.requestPay() runs before the dialog is dismissed.
        activity.requestPay();
        dialog.dismiss();
    }

}
