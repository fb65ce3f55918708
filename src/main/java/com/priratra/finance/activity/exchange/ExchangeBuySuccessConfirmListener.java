/*
 * When the purchase-success dialog is confirmed, logs an event, closes the stored dialog and sends
 * the buy activity back to the exchange list. The event is logged first and navigation runs last,
 * after the dismiss.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;
import com.priratra.finance.utils.AnalyticsEvents;

class ExchangeBuySuccessConfirmListener implements DialogInterface.OnClickListener {

    final ExchangeBuyActivity activity;
    final CommonDialog dialog;

    ExchangeBuySuccessConfirmListener(ExchangeBuyActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AnalyticsEvents.onEvent("ExchangeSuccessPageComfirm");
        dialog.dismiss();
        activity.backToExchangeList();
    }
}
