/*
 * Watches the share input on the sell screen. After every edit it calls updateNextButton and then
 * onSellShareChanged with the current text.
 */
package com.priratra.finance.activity.fund;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

class SellShareWatcher implements TextWatcher {
    final FundSellActivity activity;
    final ButterKnife.Finder finder;
    final FundSellActivity$$ViewBinder binder;

    SellShareWatcher(FundSellActivity$$ViewBinder binder, FundSellActivity activity, ButterKnife.Finder finder) {
        this.binder = binder;
        this.activity = activity;
        this.finder = finder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // castParam casts the Editable to CharSequence, and the listener and target method names
        // it is given identify the failing parameter if the cast fails.
        activity.updateNextButton(finder.<CharSequence>castParam(editable, "afterTextChanged", 0, "updateNextButton", 0));
        activity.onSellShareChanged(finder.<CharSequence>castParam(editable, "afterTextChanged", 0, "onSellShareChanged", 0));
    }

    /**
     * Left empty because only the final text after an edit is needed, but TextWatcher requires
     * these methods.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
