/*
 * Forwards a debounced click on its view to FundChangeMobileActivity.callService().
 * DebouncingOnClickListener calls doClick only for the clicks it lets through, so rapid repeat
 * taps do not stack calls.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundChangeMobileCallClickListener extends DebouncingOnClickListener {
    final FundChangeMobileActivity$$ViewBinder binder;

    final FundChangeMobileActivity activity;

    FundChangeMobileCallClickListener(FundChangeMobileActivity$$ViewBinder binder,
        FundChangeMobileActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.callService();
    }
}
