package com.priratra.finance.ui;

import android.view.View;

/**
 * Dismisses the dialog on any click of the view it is set on.
 */
class DismissClickListener implements View.OnClickListener {

    final NoticeDialog dialog;

    DismissClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
