/*
 * Forwards edits of the amount field to ExchangePayActivity.onAmountChanged once each change is
 * complete. The before-change and during-change callbacks do nothing.
 */
package com.priratra.finance.activity.exchange;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

class AmountTextWatcher implements TextWatcher {
  final ExchangePayActivity$$ViewBinder binder;
  final ExchangePayActivity activity;
  final ButterKnife.Finder finder;

  AmountTextWatcher(ExchangePayActivity$$ViewBinder binder, ExchangePayActivity activity, ButterKnife.Finder finder) {
    this.binder = binder;
    this.activity = activity;
    this.finder = finder;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // finder.castParam passes the Editable to onAmountChanged as a CharSequence. The method names
    // and indexes identify the source and target parameters.
    activity.onAmountChanged((CharSequence) finder.castParam(editable, "afterTextChanged", 0, "onAmountChanged", 0));
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
