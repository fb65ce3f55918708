/*
 * Click handler that moves the landing screen to the user's fund list through
 * navigatorToUserFundList. The ButterKnife DebouncingOnClickListener base decides which clicks
 * reach doClick, so rapid repeat taps are filtered out.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NavigateFundListListener extends DebouncingOnClickListener {
    final FundPurchaseLandingActivity activity;
    final FundPurchaseLandingActivity$$ViewBinder binder;

    NavigateFundListListener(FundPurchaseLandingActivity$$ViewBinder binder, FundPurchaseLandingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.navigatorToUserFundList();
    }
}
