/*
 * Sends a debounced click on its view to FundSellLandingActivity.navigatorToUserFundList(), so
 * rapid taps open the user fund list only once.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundSellUserListClickListener extends DebouncingOnClickListener {
    final FundSellLandingActivity$$ViewBinder binder;

    final FundSellLandingActivity activity;

    FundSellUserListClickListener(FundSellLandingActivity$$ViewBinder binder,
        FundSellLandingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void doClick(View view) {
        activity.navigatorToUserFundList();
    }
}
