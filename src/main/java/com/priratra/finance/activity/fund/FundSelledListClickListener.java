/*
 * Starts FundSelledListActivity from the fragment's context when clicked. As a plain
 * View.OnClickListener, it applies no debouncing.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

class FundSelledListClickListener implements View.OnClickListener {
    final UserFundActivity.UserFundListFragment fragment;

    FundSelledListClickListener(UserFundActivity.UserFundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.gotoActivity(fragment.getContext(), FundSelledListActivity.class);
    }
}
