/*
 * Runnable that opens KQChargeSmsCodeActvity from the dynamic-number screen, passing along the
 * bundle supplied at construction.
 */
package com.priratra.finance.activity.chargekq;

import android.os.Bundle;

import com.priratra.finance.ui.IntentNavigator;

class OpenSmsCodeRunnable implements Runnable {
  final KQChargeDynNumActivity activity;
  final Bundle bundle;

  OpenSmsCodeRunnable(KQChargeDynNumActivity activity, Bundle bundle) {
    super();
    this.activity = activity;
    this.bundle = bundle;
  }

  public void run() {
    IntentNavigator.startActivity(activity, KQChargeSmsCodeActvity.class, bundle);				
  }
}
