/*
 * On click, opens the banner URL carried in a FundListResponse in the web screen, with the
 * banner's image title as the page title.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.FundListResponse;
import com.priratra.finance.ui.IntentNavigator;

class FundListBannerClickListener implements View.OnClickListener {
    final FundFragment.FundListFragment fragment;
    final FundListResponse response;

    FundListBannerClickListener(FundFragment.FundListFragment fragment, FundListResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // An empty or null imgTitle falls back to the fund_title string resource. response.data is
        // read when the click happens, not when the listener is built, so later changes to that
        // object show up.
        IntentNavigator.gotoWebActivity(fragment.getActivity(), TextSpanUtils.isEmptyOrNull(response.data.imgTitle)
                        ? fragment.getString(R.string.fund_title)
                        : response.data.imgTitle,
                response.data.url);
    }
}
