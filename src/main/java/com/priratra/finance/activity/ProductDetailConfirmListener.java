/*
 * Confirm button handler for a product detail dialog, which runs the activity's product action and
 * then closes the dialog.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class ProductDetailConfirmListener implements DialogInterface.OnClickListener {

    final ProductDetailActivity activity;
    final CommonDialog dialog;

    ProductDetailConfirmListener(ProductDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // The action runs before dismiss, so if openProductAction throws, the dialog stays open.
        this.activity.openProductAction();
        this.dialog.dismiss();
    }
}
