/*
 * Opens the exchange contract in the web activity under the contract title string; contractUrl is
 * read from the activity at click time, so whatever value it holds then is used.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.ui.IntentNavigator;

class ExchangeContractClickListener implements View.OnClickListener {
    final ExchangeBuyActivity activity;

    ExchangeContractClickListener(ExchangeBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.gotoWebActivity(activity, activity.getString(R.string.webview_title_exchange_contract), activity.contractUrl);
    }
}
