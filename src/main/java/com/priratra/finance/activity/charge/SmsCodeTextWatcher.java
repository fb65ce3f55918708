package com.priratra.finance.activity.charge;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls updateNextButton on every change of the SMS code field (@OnTextChanged); the other two
 * hooks do nothing.
 */
class SmsCodeTextWatcher implements TextWatcher {
  final KQChargeBindCardActivity$$ViewBinder binder;
  final KQChargeBindCardActivity activity;

  SmsCodeTextWatcher(KQChargeBindCardActivity$$ViewBinder binder, KQChargeBindCardActivity activity) {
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
    activity.updateNextButton();
  }
}
