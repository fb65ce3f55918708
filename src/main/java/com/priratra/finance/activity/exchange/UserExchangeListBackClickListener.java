/*
 * Back button handler for the user exchange list page: Butter Knife's debouncing base ignores
 * rapid repeat clicks, then calls doClick, which calls the activity's onBack.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserExchangeListBackClickListener extends DebouncingOnClickListener {

    final UserExchangeListActivity$$ViewBinder binder;
    final UserExchangeListActivity activity;

    UserExchangeListBackClickListener(UserExchangeListActivity$$ViewBinder pageBinder, UserExchangeListActivity activity) {
        binder = pageBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBack();
    }

}
