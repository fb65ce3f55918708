/*
 * A positive-button click handler for CommonDialog: it passes the click to the caller's listener
 * as BUTTON_POSITIVE. With a null listener the click does nothing, and this handler never
 * dismisses the dialog.
 */
package com.priratra.finance.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class CommonPositiveListener implements View.OnClickListener {
  final CommonDialog dialog;
  final DialogInterface.OnClickListener listener;
  CommonPositiveListener(CommonDialog dialog, DialogInterface.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    if (null != listener) {
      listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
  }
}
