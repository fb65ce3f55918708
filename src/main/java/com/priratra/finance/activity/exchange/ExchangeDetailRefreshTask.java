/*
 * A timer task that, on each run, sends message 35 to the detail activity's refresh handler, so
 * the refresh work runs on the handler's thread instead of the timer thread.
 */
package com.priratra.finance.activity.exchange;

import java.util.TimerTask;

class ExchangeDetailRefreshTask extends TimerTask {

    final ExchangeDetailActivity activity;

    ExchangeDetailRefreshTask(ExchangeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler.sendEmptyMessage(35);
    }

}
