/*
 * Turns list scrolling into a fraction of how far the fragment's header has moved up, and reports
 * it through a ScrollCallback. Scroll state changes are ignored.
 */
package com.priratra.finance.activity.fund;

import android.os.Build;
import android.widget.AbsListView;

import com.priratra.finance.ui.HomePageScrollView;
import com.priratra.finance.utils.DataConverter;

class UserFundListScrollListener implements AbsListView.OnScrollListener {

    final UserFundActivity.UserFundListFragment fragment;
    final HomePageScrollView.ScrollCallback callback;

    UserFundListScrollListener(UserFundActivity.UserFundListFragment fragment, HomePageScrollView.ScrollCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.headerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getY turns negative as the header moves up, so percent grows from 0. For example, y
            // = -125px with dp2px(250) returning 500 gives 0.25. The value is not clamped and
            // passes 1 beyond 250dp. A null header or an API level below HONEYCOMB, where getY is
            // unavailable, reports nothing.
            float percent = -fragment.headerView.getY() * 1.0f / DataConverter.dp2px(250.0f);
            callback.onScroll(percent);
        }
    }
}
