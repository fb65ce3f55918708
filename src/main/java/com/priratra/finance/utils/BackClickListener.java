package com.priratra.finance.utils;

import android.view.View;

/**
 * The title bar's back button acts as the back key.
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
