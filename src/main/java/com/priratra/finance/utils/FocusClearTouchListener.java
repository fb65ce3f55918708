package com.priratra.finance.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the content outside an input takes the focus off the input. The touch is not
 * consumed.
 */
class FocusClearTouchListener implements View.OnTouchListener {
    final BaseActivity activity;

    FocusClearTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        return false;
    }
}
