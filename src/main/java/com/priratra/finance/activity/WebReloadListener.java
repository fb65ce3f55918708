/*
 * Dialog button handler that reloads WebActivity's current page and then closes the dialog.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;

class WebReloadListener implements DialogInterface.OnClickListener {

    final WebActivity activity;

    WebReloadListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.webView.reload();
        dialog.dismiss();
    }
}
