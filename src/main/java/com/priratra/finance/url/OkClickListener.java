/*
 * Passes taps on the confirm button to the activity's save step, which checks, stores and closes.
 */
package com.priratra.finance.url;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final UrlActivity activity;

    OkClickListener(UrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveEnvironment();
    }
}
