/*
 * Sends a debounced click on its view to FundOpenAccountActivity.requestOpenAccount(), so a quick
 * double tap does not send two open-account requests.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundOpenAccountSubmitClickListener extends DebouncingOnClickListener {
    final FundOpenAccountActivity$$ViewBinder binder;

    final FundOpenAccountActivity activity;

    FundOpenAccountSubmitClickListener(FundOpenAccountActivity$$ViewBinder binder,
        FundOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.requestOpenAccount();
    }
}
