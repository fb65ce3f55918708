/*
 * However the dialog is closed, sets the pay activity's result to OK and finishes the activity,
 * returning control to the page that started it.
 */
package com.priratra.finance.activity.exchange;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {

    final ExchangePayActivity activity;

    ExitOnDismissListener(ExchangePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setResult(ExchangePayActivity.RESULT_OK);
        activity.finish();
    }

}
