/*
 * Sends a debounced click on its view to UserFundActivity.onBack(), so a double tap triggers the
 * back handling only once.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserFundBackClickListener extends DebouncingOnClickListener {
    final UserFundActivity$$ViewBinder binder;

    final UserFundActivity activity;

    UserFundBackClickListener(UserFundActivity$$ViewBinder binder,
        UserFundActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.onBack();
    }
}
