/*
 * Pull-to-refresh control built on PullToRefreshBase whose refreshable content is a vertical
 * HomePageScrollView. The base class calls createRefreshableView to make the scroll view. It asks
 * isReadyForPullStart and isReadyForPullEnd to decide whether a pull at the top or the bottom may
 * start a refresh.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priratra.finance.R;

/**
 * 以HomePageScrollView作为可刷新视图的下拉刷新控件
 */
public class MyPullToRefreshScrollView extends PullToRefreshBase<HomePageScrollView> {

    public MyPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyPullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public MyPullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected HomePageScrollView createScrollView(Context context, AttributeSet attrs) {
        final HomePageScrollView scrollView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new HomePageScrollView(context, attrs);
        } else {
            scrollView = new HomePageScrollView(context, attrs);
        }
        // The scroll view gets the fixed id R.id.scrollview.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top may start only when the scroll view is scrolled fully up.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Compares against this control's height, not the scroll view's; for example, a 1500
            // px child in a 600 px control is ready at scrollY 900 or more. With no child, the
            // pull from the bottom never starts.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    @Override
    protected HomePageScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }
}
