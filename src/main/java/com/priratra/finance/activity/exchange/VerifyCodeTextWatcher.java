/*
 * Forwards edits of the verification code field to ExchangePayActivity.onVerifyCodeChanged,
 * keeping the binder and finder that afterTextChanged uses to cast its argument.
 */
package com.priratra.finance.activity.exchange;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

class VerifyCodeTextWatcher implements TextWatcher {
    final ExchangePayActivity$$ViewBinder viewBinder;
    final ExchangePayActivity activity;
    final ButterKnife.Finder finder;

    VerifyCodeTextWatcher(ExchangePayActivity$$ViewBinder viewBinder, ExchangePayActivity activity, ButterKnife.Finder finder) {
        this.viewBinder = viewBinder;
        this.activity = activity;
        this.finder = finder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the handler sees the whole text once per edit; castParam
        // passes the Editable on as a CharSequence, its name and index arguments only describing a
        // failed cast.
        this.activity.onVerifyCodeChanged(
            finder.<CharSequence>castParam(s, "afterTextChanged", 0, "onVerifyCodeChanged", 0)
        );
    }
}
