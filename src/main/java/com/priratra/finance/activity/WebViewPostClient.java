/*
 * Drives the web view of the post activity. When a page finishes loading, it shows the web view
 * and closes the loading dialog if one exists. At each page start it compares the URL with the
 * payment return address for the current environment, and on a match it goes back to the assets
 * screen with a flag saying the assets changed.
 */
package com.priratra.finance.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratra.finance.activity.myaccount.AssetsManageActivity;
import com.priratra.finance.constants.APKConfig;
import com.priratra.finance.ui.IntentNavigator;

class WebViewPostClient extends WebViewClient {

    final WebViewPostActivity activity;
    WebViewPostClient(WebViewPostActivity a) {
        activity = a;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Resends the form data on resubmission without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        // Null check because the loading dialog may not exist when a page finishes.
        if (activity.loadingDialog!=null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String returnUrlStr = "";
        // INTRANET has its own return host; every other environment uses the default address.
        switch (APKConfig.currentEnv) {
        case INTRANET:
            returnUrlStr = "https://203.0.113.10/easypay/returnUrl.action";
            break;
        default:
            returnUrlStr = "https://api.m.lender.example/easypay/returnUrl.action";
            break;
        }
        // Payment finished: go back to the assets page and have it refresh
        if (url.equals(returnUrlStr)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("assetsChanged", true);
            IntentNavigator.backToActivity(activity, AssetsManageActivity.class, bundle);
        }
    }
}
