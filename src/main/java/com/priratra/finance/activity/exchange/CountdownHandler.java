package com.priratra.finance.activity.exchange;

import android.os.Handler;
import android.os.Message;

import com.priratra.finance.data.Exchange;

import java.util.Calendar;

/**
 * Handles each tick posted by CountdownTask: advances the adapter's shared clock and refreshes
 * items whose sale has not opened.
 */
class CountdownHandler extends Handler {
  final ExchangeListFragment.ExchangeListAdapter adapter;

  CountdownHandler(ExchangeListFragment.ExchangeListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Adds one second per message rather than rereading the device clock.
        adapter.currentTime.add(Calendar.SECOND, 1);
        boolean counting = false;
        for (int index = 0; index < adapter.getCount(); ++index) {
          Exchange item = adapter.getItem(index);
          // Stored as a millisecond string, e.g. "1500000000000".
          item.nowTime = adapter.currentTime.getTimeInMillis() + "";
          ExchangeStatus status = ExchangeStatus.getStatus(item.status, item.nowTime, item.startSellingTime);
          if (status.isCountingDown() || status.isLocked()) {
            try {
              // Once the clock reaches the sale start, the item becomes status "1"; the shared timer
              // stops when no item is left before its start. Unparsable times leave the item
              // unchanged.
              if (Long.parseLong(item.nowTime) >= Long.parseLong(item.startSellingTime)) {
                item.status = "1";
              } else {
                counting = true;
              }
            } catch (Exception e) {
              // just ignore the error
            }
            adapter.notifyDataSetChanged();
          }
        }
        if (!counting && adapter.countdownTask != null) {
          adapter.countdownTask.cancel();
        }
        break;
      default:
    }
  }
}
