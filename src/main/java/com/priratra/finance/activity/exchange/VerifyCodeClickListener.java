/*
 * Requests a verification code by calling requestVerifyCode on the pay activity;
 * DebouncingOnClickListener routes clicks to doClick and filters taps landing in quick succession,
 * so they trigger one request.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VerifyCodeClickListener extends DebouncingOnClickListener {
    final ExchangePayActivity$$ViewBinder viewBinder;
    final ExchangePayActivity activity;

    VerifyCodeClickListener(ExchangePayActivity$$ViewBinder viewBinder, ExchangePayActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.requestVerifyCode();
    }
}
