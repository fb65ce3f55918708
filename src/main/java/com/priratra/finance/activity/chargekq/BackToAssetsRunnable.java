/*
 * Runnable that returns to AssetsManageActivity, carrying an extras bundle whose "assetsChanged"
 * flag is true.
 */
package com.priratra.finance.activity.chargekq;

import android.os.Bundle;

import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;

final class BackToAssetsRunnable implements Runnable {
  final BaseActivity activity; 
  BackToAssetsRunnable(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    // A new Bundle is built on each run, so repeated runs never share the same extras object.
    Bundle bundle = new Bundle();
    bundle.putBoolean("assetsChanged", true);
    IntentNavigator.backToActivity(activity, AssetsManageActivity.class, bundle);
  }
}
