package com.priratra.finance.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the page's root view hides the soft keyboard. The touch is not consumed.
 */
class ActivityTouchHideListener implements View.OnTouchListener {
    final BaseActivity activity;

    ActivityTouchHideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
