/*
 * Sends a debounced click on its view to FundOpenAccountActivity.scanCard(), so a quick double tap
 * starts the card scan once.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundOpenAccountScanClickListener extends DebouncingOnClickListener {
    final FundOpenAccountActivity$$ViewBinder binder;

    final FundOpenAccountActivity activity;

    FundOpenAccountScanClickListener(FundOpenAccountActivity$$ViewBinder binder,
        FundOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.scanCard();
    }
}
