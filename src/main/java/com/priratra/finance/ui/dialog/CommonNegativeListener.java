/*
 * A negative-button click handler for CommonDialog: it passes the click to the caller's listener
 * as BUTTON_NEGATIVE, leaving dismissal to that listener, or just dismisses the dialog when no
 * listener was given.
 */
package com.priratra.finance.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class CommonNegativeListener implements View.OnClickListener {
  final CommonDialog dialog;
  final DialogInterface.OnClickListener listener;
  CommonNegativeListener(CommonDialog dialog, DialogInterface.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    if (null != listener) {
      listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    } else {
      dialog.dismiss();
    }
  }
}
