/*
 * Dialog button handler that closes the dialog and then ends WebActivity with RESULT_OK (-1) for
 * its caller.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class WebFinishListener implements DialogInterface.OnClickListener {

    final WebActivity activity;

    WebFinishListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
