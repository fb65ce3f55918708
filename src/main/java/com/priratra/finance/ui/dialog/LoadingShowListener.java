/*
 * Starts the loading animation on KQChargeLoadingDialog's image each time the dialog is shown,
 * loading a fresh animation from resources per show; LoadingDismissListener clears it when the
 * dialog closes.
 */
package com.priratra.finance.ui.dialog;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.priratra.finance.R;

class LoadingShowListener implements DialogInterface.OnShowListener {
  final KQChargeLoadingDialog dialog;
  LoadingShowListener(KQChargeLoadingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    Animation rotate = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.dialog_loading);
    dialog.ivLoading.startAnimation(rotate);
  }
}
