/*
 * Handles the buy button on ExchangeDetailActivity. When LoginState.isUserRiskTest() holds, it
 * goes straight to startBuyActivity; otherwise it calls requestJoinHistory first. Every tap is
 * logged as an analytics event.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class BuyClickListener implements View.OnClickListener {
  final ExchangeDetailActivity activity;

  BuyClickListener(ExchangeDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (LoginState.isUserRiskTest()) {
      activity.startBuyActivity();
    } else {
      activity.requestJoinHistory();
    }

    AnalyticsEvents.onEvent("ExchangeDetailBuy");
  }
}
