/*
 * Returns the user to AssetsManageActivity through IntentNavigator.backToActivity when the dialog
 * it listens to is dismissed.
 */
package com.priratra.finance.activity.chargekq;

import android.content.DialogInterface;

import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.BaseActivity;

final class BackToAssetsDismissListener implements DialogInterface.OnDismissListener {
  final BaseActivity activity;

  BackToAssetsDismissListener(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Passing null sends no extras, unlike BackToAssetsRunnable, which flags a change.
    IntentNavigator.backToActivity(activity, AssetsManageActivity.class, null);
  }
}
