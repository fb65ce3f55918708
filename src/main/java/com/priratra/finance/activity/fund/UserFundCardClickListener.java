/*
 * Sends a debounced click on its view to UserFundActivity.gotoFundCardActivity(), so rapid taps
 * open the card screen only once.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserFundCardClickListener extends DebouncingOnClickListener {
    final UserFundActivity$$ViewBinder binder;

    final UserFundActivity activity;

    UserFundCardClickListener(UserFundActivity$$ViewBinder binder,
        UserFundActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.gotoFundCardActivity();
    }
}
