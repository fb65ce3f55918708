/*
 * Sends a debounced click on its view to UserFundActivity.gotoFundListActivity(), so rapid taps
 * open the fund list only once.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserFundListClickListener extends DebouncingOnClickListener {
    final UserFundActivity$$ViewBinder binder;

    final UserFundActivity activity;

    UserFundListClickListener(UserFundActivity$$ViewBinder binder,
        UserFundActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.gotoFundListActivity();
    }
}
