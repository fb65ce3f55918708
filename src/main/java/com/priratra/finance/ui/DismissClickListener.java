/*
 * A click listener that only dismisses the given CommonDialog, whichever view it is attached to.
 */
package com.priratra.finance.ui;

import android.view.View;

import com.priratra.finance.ui.dialog.CommonDialog;

class DismissClickListener implements View.OnClickListener {

    final CommonDialog dialog;

    DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
