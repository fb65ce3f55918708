/*
 * Forwards a debounced click on its view to FundChangeMobileActivity.submit().
 * DebouncingOnClickListener runs doClick only for clicks it does not filter out, so a quick double
 * tap gives one submit.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundChangeMobileSubmitClickListener extends DebouncingOnClickListener {
    final FundChangeMobileActivity$$ViewBinder binder;

    final FundChangeMobileActivity activity;

    FundChangeMobileSubmitClickListener(FundChangeMobileActivity$$ViewBinder binder,
        FundChangeMobileActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.submit();
    }
}
