/*
 * Empties the given text field whenever the dialog is dismissed, by either button or by cancel, so
 * it reopens blank.
 */
package com.priratra.finance.activity.coupon;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearTextOnDismissListener implements DialogInterface.OnDismissListener {
    final CouponListActivity activity;
    final EditText text;

    ClearTextOnDismissListener(CouponListActivity activity, EditText edittext) {
        this.activity = activity;
        text = edittext;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        text.setText("");
    }

}
