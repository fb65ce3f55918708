/*
 * Click handler that calls ExchangePayActivity.requestBankProvince. DebouncingOnClickListener
 * routes taps to doClick and drops rapid repeats, so a double tap does not request provinces
 * twice.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankProvinceClickListener extends DebouncingOnClickListener {
  final ExchangePayActivity$$ViewBinder binder;
  final ExchangePayActivity activity;

  BankProvinceClickListener(ExchangePayActivity$$ViewBinder binder, ExchangePayActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.requestBankProvince();
  }
}
