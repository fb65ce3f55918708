/*
 * Shares a web page through the Tencent SDK. The constructor creates the Tencent instance, and
 * sendWebpage then sends the same title, summary, image and target URL either to QQ or to Qzone.
 */
package com.priratra.finance.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class QqShare {

    private Tencent tencent;
    private Activity activity;
    private final String appId = "YOUR_QQ_APP_ID";

    public QqShare(Activity activity) {
        this.activity = activity;
        // Uses the application context for the SDK instance; the activity is kept for the share
        // calls.
        tencent = Tencent.createInstance(appId, this.activity.getApplicationContext());
    }

    private void shareWebpageToQq(String title, String summary, String imagePath, String targetUrl) {
        Bundle bundle = new Bundle();
        int shareType = 1;
        // Only the QQ bundle sets req_type; the Qzone bundle sends the same four fields without
        // it.
        bundle.putInt("req_type", shareType);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("title", title);
        bundle.putString("imageUrl", imagePath);
        bundle.putString("summary", summary);
        // With a null listener no success, cancel or error result is reported back to this class.
        tencent.shareToQQ(activity, bundle, null);
    }

    private void shareWebpageToQzone(String title, String summary, String imagePath, String targetUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imagePath);
        tencent.shareToQzone(activity, bundle, null);
    }

    public boolean isQQAvailable() {
        return true;
    }

    /**
     * toQq true sends to QQ; false sends to Qzone.
     */
    public void sendWebpage(String title, String summary, String imagePath, String targetUrl, boolean toQq) {
        if (toQq) {
            shareWebpageToQq(title, summary, imagePath, targetUrl);
        } else {
            shareWebpageToQzone(title, summary, imagePath, targetUrl);
        }
    }
}
