/*
 * Makes a touched view in WebViewPostActivity take input focus before the view handles the touch.
 */
package com.priratra.finance.activity;

import android.view.MotionEvent;
import android.view.View;

class PostFocusTouchListener implements View.OnTouchListener {

    final WebViewPostActivity activity;

    PostFocusTouchListener(WebViewPostActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is ACTION_DOWN and 1 is ACTION_UP. Returning false leaves the touch for the view's
            // own handling after focus is requested.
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
