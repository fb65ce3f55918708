/*
 * Buy button handler for each row of the user exchange list: it logs an event and starts the buy
 * page from the adapter's context, passing the row exchange's amounts, contract URL and product
 * number.
 */
package com.priratra.finance.activity.exchange;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.response.UserExchangeListResponse;
import com.priratra.finance.utils.AnalyticsEvents;

import java.math.BigDecimal;

class UserExchangeListBuyClickListener implements View.OnClickListener {

    /**
     * Row data is captured when the listener is made, so each row needs its own instance.
     */
    final UserExchangeListResponse.Data.Exchange exchange;
    final UserExchangeListActivity.UserExchangeListFragment.UserExchangeListAdapter owner;

    UserExchangeListBuyClickListener(UserExchangeListActivity.UserExchangeListFragment.UserExchangeListAdapter owner, UserExchangeListResponse.Data.Exchange exchange) {
        this.owner = owner;
        this.exchange = exchange;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.onEvent("ExchangeAccountPageBuy");
        Intent intent = new Intent(owner.context, ExchangeBuyActivity.class);
        intent.putExtra("StartAmount", exchange.startAmount);
        intent.putExtra("AppendAmount", exchange.appendAmount);
        // Computed as on the detail page: total minus actual, sent as a double's text, so 10000
        // and 2500 give "7500.0".
        intent.putExtra("AvailableAmount", String.valueOf(new BigDecimal(exchange.totalAmount).subtract(new BigDecimal(exchange.actualAmount)).doubleValue()));
        intent.putExtra("ContractUrl", exchange.contractUrl);
        intent.putExtra("PRODUCT_ID", exchange.productNo);
        owner.context.startActivity(intent);
    }

}
