/*
 * Hides the soft keyboard on any touch of the view; returning false leaves the event unconsumed,
 * so the view still handles the touch as usual.
 */
package com.priratra.finance.activity;

import android.view.MotionEvent;
import android.view.View;

class InvestTouchListener implements View.OnTouchListener {
    final BaseInvestActivity activity;
    InvestTouchListener(BaseInvestActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
