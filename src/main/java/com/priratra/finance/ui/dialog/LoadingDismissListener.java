/*
 * Stops the loading image's animation when KQChargeLoadingDialog closes, pairing with
 * LoadingShowListener, which starts it on each show.
 */
package com.priratra.finance.ui.dialog;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
  final KQChargeLoadingDialog dialog;
  LoadingDismissListener(KQChargeLoadingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    dialog.ivLoading.clearAnimation();
  }
}
