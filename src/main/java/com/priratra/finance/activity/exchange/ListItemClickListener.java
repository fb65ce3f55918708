/*
 * Decides what tapping an exchange list row does, based on the status captured when the row was
 * bound. A BuyStatus row first checks access: a required login or authentication step opens that
 * step's screen. Otherwise the row's item and status are recorded on the adapter, then either
 * goNext or the fragment's certification request runs. A row in any other status opens the intent
 * its status builds for the item.
 */
package com.priratra.finance.activity.exchange;

import android.view.View;

import com.priratra.finance.activity.AccessStatus;
import com.priratra.finance.data.Exchange;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class ListItemClickListener implements View.OnClickListener {
  final ExchangeStatus itemStatus;
  final Exchange item;
  final ExchangeListFragment.ExchangeListAdapter adapter;

  ListItemClickListener(ExchangeListFragment.ExchangeListAdapter adapter, ExchangeStatus itemStatus, Exchange item) {
    this.adapter = adapter;
    this.itemStatus = itemStatus;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    if (itemStatus instanceof ExchangeStatus.BuyStatus) {
      AccessStatus accessStatus = AccessStatus.getExchangeStatusWithAuthenticate();
      // A non-null result means an access step must come first; no item is passed when building
      // its intent.
      if (accessStatus != null) {
        adapter.context.startActivity(accessStatus.getActionIntent(adapter.context, null));
      } else {
        adapter.selectedExchange = item;
        adapter.currentStatus = itemStatus;

        // Users for whom isUserRiskTest holds skip the certification request. The analytics event
        // below fires on both paths.
        if (LoginState.isUserRiskTest()) {
          adapter.goNext();
        } else {
          adapter.fragment.requestUserCertification();
        }

        AnalyticsEvents.onEvent("ExchangeListBuy");
      }
    } else {
      adapter.context.startActivity(itemStatus.getActionIntent(adapter.context, item));
    }
  }
}
