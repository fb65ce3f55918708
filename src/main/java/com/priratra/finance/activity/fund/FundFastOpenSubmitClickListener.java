/*
 * Sends a debounced click on its view to FundFastOpenAccountActivity.onSubmit().
 * DebouncingOnClickListener invokes doClick only for clicks it lets pass, so one tap gives one
 * submit.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundFastOpenSubmitClickListener extends DebouncingOnClickListener {
    final FundFastOpenAccountActivity$$ViewBinder binder;

    final FundFastOpenAccountActivity activity;

    FundFastOpenSubmitClickListener(FundFastOpenAccountActivity$$ViewBinder binder,
        FundFastOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.onSubmit();
    }
}
