/*
 * Timer callback that posts message 1 to the adapter's countdownHandler. This moves each tick off
 * the timer thread and onto the handler's thread, where the countdown is updated.
 */
package com.priratra.finance.activity.exchange;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
  final ExchangeListFragment.ExchangeListAdapter adapter;

  CountdownTask(ExchangeListFragment.ExchangeListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void run() {
    adapter.countdownHandler.sendEmptyMessage(1);
  }
}
