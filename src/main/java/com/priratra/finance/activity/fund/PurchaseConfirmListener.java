/*
 * Debounced click handler for the purchase button. It hands each accepted click straight to
 * FundPurchaseActivity.confirmPurchase, with no checks of its own.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurchaseConfirmListener extends DebouncingOnClickListener {
    final FundPurchaseActivity activity;
    final FundPurchaseActivity$$ViewBinder binder;

    PurchaseConfirmListener(FundPurchaseActivity$$ViewBinder binder, FundPurchaseActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.confirmPurchase();
    }
}
