/*
 * Forwards each edit of FundPurchaseActivity's amount field, with the field's current text, from
 * onTextChanged; beforeTextChanged and afterTextChanged are empty.
 */
package com.priratra.finance.activity.fund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls onPurchaseAmountChanged on every change of the amount field (@OnTextChanged).
 */
class PurchaseAmountWatcher implements TextWatcher {
    final FundPurchaseActivity$$ViewBinder binder;
    final FundPurchaseActivity activity;

    PurchaseAmountWatcher(FundPurchaseActivity$$ViewBinder binder, FundPurchaseActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The text may be empty or partial, such as "12." in mid-typing, and this watcher does no
        // checking of its own.
        activity.onPurchaseAmountChanged(text);
    }
}
