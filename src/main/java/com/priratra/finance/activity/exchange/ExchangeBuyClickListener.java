/*
 * Reads the amount typed on the buy page, stores it on the activity and starts validation if the
 * activity accepts it; a click event is logged every time.
 */
package com.priratra.finance.activity.exchange;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priratra.finance.utils.AnalyticsEvents;

class ExchangeBuyClickListener implements View.OnClickListener  {

    final ExchangeBuyActivity activity;

    ExchangeBuyClickListener(ExchangeBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Empty input becomes 0 and is still passed to isAmountValid.
            if (TextUtils.isEmpty(activity.joinMoneyInput.getEditableText().toString())) {
                activity.amount = 0;
            } else {
                activity.amount = Integer.parseInt(activity.joinMoneyInput.getEditableText().toString());
            }
            if (activity.isAmountValid(activity.amount)) {
                activity.requestValidate();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "金额格式不正确", Toast.LENGTH_SHORT).show();
        }
        AnalyticsEvents.onEvent("BuyExchangePageBuy");
    }

}
