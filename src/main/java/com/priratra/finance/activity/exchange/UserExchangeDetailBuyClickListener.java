/*
 * When the detail page's buy button is tapped, logs an event and opens the buy page with the
 * product's start and append amounts, the remaining amount, the contract URL and the activity's
 * exchange id.
 */
package com.priratra.finance.activity.exchange;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.response.UserExchangeDetailResponse;
import com.priratra.finance.utils.AnalyticsEvents;

import java.math.BigDecimal;

class UserExchangeDetailBuyClickListener implements View.OnClickListener {

    final UserExchangeDetailActivity activity;
    final UserExchangeDetailResponse response;

    UserExchangeDetailBuyClickListener(UserExchangeDetailActivity activity, UserExchangeDetailResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.onEvent("ExchangeAccountPageProductDetail");
        Intent intent = new Intent(activity.getBaseContext(), ExchangeBuyActivity.class);
        intent.putExtra("StartAmount", response.data.startAmount);
        intent.putExtra("AppendAmount", response.data.appendAmount);
        // The remaining amount is total minus actual, turned into a double and then into text, so
        // 10000 and 2500 give "7500.0", unlike the plain decimal text that BuyStatus sends.
        intent.putExtra("AvailableAmount", String.valueOf(new BigDecimal(response.data.totalAmount).subtract(new BigDecimal(response.data.actualAmount)).doubleValue()));
        intent.putExtra("ContractUrl", response.data.contractUrl);
        intent.putExtra("PRODUCT_ID", activity.exchangeId);
        activity.startActivity(intent);
    }

}
