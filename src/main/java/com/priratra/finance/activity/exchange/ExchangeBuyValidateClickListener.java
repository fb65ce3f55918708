package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.response.ExchangeBuyValidateResponse;

/**
 * When clicked, passes the validation response captured at construction to the buy activity's
 * handleValidateResult, so that result is handled only on this tap.
 */
class ExchangeBuyValidateClickListener implements View.OnClickListener {

    final ExchangeBuyActivity activity;
    final ExchangeBuyValidateResponse response;

    ExchangeBuyValidateClickListener(ExchangeBuyActivity activity, ExchangeBuyValidateResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        activity.handleValidateResult(response);
    }

}
