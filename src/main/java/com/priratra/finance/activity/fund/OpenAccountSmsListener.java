/*
 * Debounced click handler that asks the open-account activity to request an SMS code. doClick runs
 * only for clicks that the ButterKnife base lets through.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenAccountSmsListener extends DebouncingOnClickListener {
    final FundOpenAccountActivity activity;
    final FundOpenAccountActivity$$ViewBinder binder;

    OpenAccountSmsListener(FundOpenAccountActivity$$ViewBinder binder, FundOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.requestSmsCode();
    }
}
