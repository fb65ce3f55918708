/*
 * Back button handler for the user exchange detail page: Butter Knife's debouncing base ignores
 * rapid repeat clicks, then calls doClick, which calls the activity's onBack.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserExchangeDetailBackClickListener extends DebouncingOnClickListener {

    final UserExchangeDetailActivity$$ViewBinder binder;
    final UserExchangeDetailActivity activity;

    UserExchangeDetailBackClickListener(UserExchangeDetailActivity$$ViewBinder pageBinder, UserExchangeDetailActivity activity) {
        binder = pageBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBack();
    }

}
