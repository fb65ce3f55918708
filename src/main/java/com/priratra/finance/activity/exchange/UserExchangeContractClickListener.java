/*
 * When the view is clicked, opens the exchange contract URL given at construction in the in-app
 * web page, with a title taken from a string resource.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.ui.IntentNavigator;

class UserExchangeContractClickListener implements View.OnClickListener {

    final UserExchangeDetailActivity activity;
    /**
     * Fixed when the listener is built, so a later change on the page does not reach it.
     */
    final String contractUrl;

    UserExchangeContractClickListener(UserExchangeDetailActivity activity, String contractUrl) {
        this.activity = activity;
        this.contractUrl = contractUrl;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.gotoWebActivity(activity,
                activity.getString(R.string.webview_title_exchange_contract), contractUrl);
    }

}
