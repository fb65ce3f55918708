/*
 * Sends a debounced click on its view to FundOpenAccountActivity.requestBankList(), so repeated
 * taps within the debounce window do not start several bank list requests.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundOpenAccountBankListClickListener extends DebouncingOnClickListener {
    final FundOpenAccountActivity$$ViewBinder binder;

    final FundOpenAccountActivity activity;

    FundOpenAccountBankListClickListener(FundOpenAccountActivity$$ViewBinder binder,
        FundOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.requestBankList();
    }
}
