/*
 * Packages a status query as a Runnable that can be posted. Each run sends the same prepared
 * KQPayStatusParam object to QUICK_PAY_STATUS for the given activity.
 */
package com.priratra.finance.activity.chargekq;

import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.KQPayStatusParam;
import com.priratra.finance.utils.BaseActivity;

final class QuickPayStatusRunnable implements Runnable {
  final KQPayStatusParam param;
  final BaseActivity activity;
  QuickPayStatusRunnable(KQPayStatusParam param, BaseActivity activity) {
    super();
    this.param = param;
    this.activity = activity;
  }

  @Override
  public void run() {
    // This uses the overload with an extra false argument, unlike the pay requests in this
    // package.
    RequestSender.startRequest(param, false, ServiceMap.QUICK_PAY_STATUS, activity, new int[]{32});
  }
}
