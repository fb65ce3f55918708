package com.priratra.finance.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Steps back in page history only while isPreviousPageStartUrl returns false. Otherwise the activity's
        // back handling runs.
        if ((activity.webView != null) && (activity.webView.canGoBack()) && (!activity.isPreviousPageStartUrl())) {
            activity.webView.goBack();
            // Going back reveals the exit button if it is enabled.
            if (activity.showExitButton && activity.exitButton != null)
                activity.exitButton.setVisibility(View.VISIBLE);
        } else {
            activity.onBackPressed();
        }
    }
}
