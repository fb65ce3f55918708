/*
 * A click handler that closes its CommonDialog; CommonDialog sets it as the default on any
 * negative button its layout inflates.
 */
package com.priratra.finance.ui.dialog;

import android.view.View;

class CommonDialogDismissListener implements View.OnClickListener {
  final CommonDialog dialog;
  CommonDialogDismissListener(CommonDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
