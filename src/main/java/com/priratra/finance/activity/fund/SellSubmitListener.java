/*
 * Debounced click handler for the sell screen's submit button. Each click that the ButterKnife
 * base lets through calls FundSellActivity.submit.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SellSubmitListener extends DebouncingOnClickListener {
    final FundSellActivity activity;
    final FundSellActivity$$ViewBinder binder;

    SellSubmitListener(FundSellActivity$$ViewBinder binder, FundSellActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.submit();
    }
}
