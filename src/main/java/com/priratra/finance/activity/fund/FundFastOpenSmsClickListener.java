/*
 * Sends a debounced click on its view to FundFastOpenAccountActivity.requestGenSmsCode(), so fast
 * repeated taps within the debounce window do not trigger the SMS code request again.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundFastOpenSmsClickListener extends DebouncingOnClickListener {
    final FundFastOpenAccountActivity$$ViewBinder binder;

    final FundFastOpenAccountActivity activity;

    FundFastOpenSmsClickListener(FundFastOpenAccountActivity$$ViewBinder binder,
        FundFastOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.requestGenSmsCode();
    }
}
