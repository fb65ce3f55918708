/*
 * Makes a touched view in WebActivity take input focus before the view handles the touch.
 */
package com.priratra.finance.activity;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    final WebActivity activity;

    FocusTouchListener(WebActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is ACTION_DOWN and 1 is ACTION_UP, and focus is requested on both. Returning false
            // still lets the view handle the touch itself.
            case 0:
            case 1:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
