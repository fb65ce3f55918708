/*
 * Web view client for WebActivity. When a page finishes it reveals the web view and closes the
 * loading dialog, and it loads links in the same view.
 */
package com.priratra.finance.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(0);
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing tel: counts as a phone link, and the text after the first tel: goes
        // to showCallDialog. Example: tel:123 passes 123. Returning true stops the system from
        // handling the URL itself.
        if (url.contains("tel:")) {
            String phoneNumber = url.substring(url.indexOf("tel:") + "tel:".length());
            activity.showCallDialog(phoneNumber);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
