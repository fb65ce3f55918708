/*
 * Opens the product contract from ExchangeDetailActivity. Each tap logs an analytics event, then
 * IntentNavigator shows contractUrl in a web page titled with the contract string resource.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class ContractClickListener implements View.OnClickListener {
  final ExchangeDetailActivity activity;
  /**
   * The address shown in the web page, fixed when the listener is built.
   */
  final String contractUrl;

  ContractClickListener(ExchangeDetailActivity activity, String contractUrl) {
    this.activity = activity;
    this.contractUrl = contractUrl;
  }

  @Override
  public void onClick(View view) {
    AnalyticsEvents.onEvent("ExchangeDetailProductContract");
    IntentNavigator.gotoWebActivity(activity, activity.getString(R.string.webview_title_exchange_contract), contractUrl);
  }
}
