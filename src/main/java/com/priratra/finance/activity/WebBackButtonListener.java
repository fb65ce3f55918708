/*
 * Click handler that runs WebActivity's back handling, as the system back key would.
 */
package com.priratra.finance.activity;

import android.view.View;

class WebBackButtonListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackButtonListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
