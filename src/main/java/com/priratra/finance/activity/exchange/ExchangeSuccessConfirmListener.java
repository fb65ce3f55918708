/*
 * When the pay page's success dialog is confirmed, logs the same success event as the buy page and
 * closes the dialog, without navigating anywhere.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

import com.priratra.finance.utils.AnalyticsEvents;

class ExchangeSuccessConfirmListener implements DialogInterface.OnClickListener {

    final ExchangePayActivity activity;

    ExchangeSuccessConfirmListener(ExchangePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsEvents.onEvent("ExchangeSuccessPageComfirm");
        dialog.dismiss();
    }
}
