/*
 * NestedScrollView that, as a nested-scroll parent, takes vertical scrolls and flings for itself
 * before its scrolling child does. onNestedPreScroll scrolls this view first for positive dy, and
 * onNestedPreFling flings this view while it can still scroll down. The child gets only what
 * remains. Fling velocities are logged through AppLogger.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.priratra.finance.utils.AppLogger;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean flingAndConsume(int velocityY) {
        final int scrollY = getScrollY();
        // A fling is possible unless the view is at the top with an upward velocity, or at the
        // bottom with a downward one.
        final boolean canFling = (scrollY > 0 || velocityY > 0) &&
            (scrollY < getScrollRange() || velocityY < 0);
        // This view's own nested parent is offered the fling first; only when it declines is the
        // fling dispatched and run here. canFling is returned either way.
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canFling);
            if (canFling) {
                fling(velocityY);
            }
        }
        return canFling;
    }

    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Range is the child's height minus the inner height; for example, a 2000 px child in
            // an 800 px view with no padding gives 1200, and it never goes below 0.
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public void fling(int velocityY) {
        AppLogger.e("fling", "velocityY" + velocityY);
        super.fling(velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        AppLogger.e("onNestedFling", "velocityY" + velocityY + "   consumed" + consumed);
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        AppLogger.e("onNestedPreFling", "velocityY" + velocityY);

        /*能向下滚动*/
        if (ViewCompat.canScrollVertically(this,1))
            return flingAndConsume((int)velocityY);
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Only positive dy is taken; for dy <= 0 consumed is left untouched, so the child scrolls
        // first. For example, with dy 30 and 12 px left to scroll, consumed[1] is 12 and the child
        // gets the other 18.
        if (dy > 0) {
            int oldY = getScrollY();
            scrollBy(0, dy);
            int myConsumed = getScrollY() - oldY;
            consumed[0] = 0;
            consumed[1] = myConsumed;
        }
    }

}
