/*
 * Logs an analytics event, then opens LoanInvestRecordActivity for the detail activity's product,
 * passing its id under the same PRODUCT_ID extra key used to open the detail page.
 */
package com.priratra.finance.activity.loan;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;

class BuyRecordClickListener implements View.OnClickListener {
    final LoanDetailActivity activity;

    BuyRecordClickListener(LoanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEvents.umengCustomEvent("LendDetailBuyRecord");
        Intent intent = new Intent(activity, LoanInvestRecordActivity.class);
        intent.putExtra("PRODUCT_ID", activity.getProductId());
        activity.startActivity(intent);
    }
}
