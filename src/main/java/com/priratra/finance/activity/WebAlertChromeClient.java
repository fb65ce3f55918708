/*
 * Shows JavaScript alert() calls from WebActivity's page in a CommonDialog, and returning true
 * replaces the WebView's default alert.
 */
package com.priratra.finance.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priratra.finance.ui.dialog.CommonDialog;

class WebAlertChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebAlertChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CommonDialog dialog = new CommonDialog(view.getContext(), 301);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.show();
        // The result is confirmed at once, so the page script continues without waiting for the
        // user to close the dialog.
        result.confirm();
        return true;
    }
}
