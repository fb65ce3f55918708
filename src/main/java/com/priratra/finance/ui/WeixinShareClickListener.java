/*
 * A click listener for the share_weixin button that calls shareWebpage(false) on the dialog and
 * then dismisses it.
 */
package com.priratra.finance.ui;

import android.view.View;

class WeixinShareClickListener implements View.OnClickListener {

    final ActionDialog dialog;

    WeixinShareClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareWebpage(false);
        dialog.dismiss();
    }

}
