/*
 * Opens the screen for the access step in actionTarget, with request code 0 so
 * ExchangeDetailActivity receives the result. Only a LoginStatus target is logged as an analytics
 * event.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.utils.AnalyticsEvents;

class LoginClickListener implements View.OnClickListener {
  final ExchangeDetailActivity activity;
  final AccessStatus actionTarget;

  LoginClickListener(ExchangeDetailActivity activity, AccessStatus actionTarget) {
    this.activity = activity;
    this.actionTarget = actionTarget;
  }

  @Override
  public void onClick(View view) {
    activity.startActivityForResult(actionTarget.getActionIntent(activity, null), 0);
    if (actionTarget instanceof AccessStatus.LoginStatus) {
      AnalyticsEvents.onEvent("ExchangeDetailLogin");
    }
  }
}
