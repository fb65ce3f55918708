package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

import com.priratra.finance.response.ExchangeBuyValidateResponse;

/**
 * Handles a dialog button by closing the dialog, then moving on to payment with the validation
 * response captured when the listener was made.
 */
class ExchangeBuyValidateDismissListener implements DialogInterface.OnClickListener {

    final ExchangeBuyActivity activity;
    final ExchangeBuyValidateResponse response;

    ExchangeBuyValidateDismissListener(ExchangeBuyActivity activity, ExchangeBuyValidateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismiss comes first, so the dialog is closed before goToPayment runs.
        dialogInterface.dismiss();
        activity.goToPayment(response);
    }

}
