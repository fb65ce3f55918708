/*
 * Debounced click handler on the user exchange list page that sends the user to the fund card page
 * through the activity's gotoFundCardActivity; Butter Knife's base ignores rapid repeat clicks.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserExchangeListFundCardClickListener extends DebouncingOnClickListener {

    final UserExchangeListActivity$$ViewBinder binder;
    final UserExchangeListActivity activity;

    UserExchangeListFundCardClickListener(UserExchangeListActivity$$ViewBinder pageBinder, UserExchangeListActivity activity) {
        binder = pageBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.gotoFundCardActivity();
    }

}
