/*
 * Opens InvestTypeActivity from the join screen for a result with request code 5. It passes the
 * current cash type index and the common and compound rates. InvestTypeClickListener sends the
 * chosen index back as the result.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Intent;
import android.view.View;

class JoinPlanClickListener implements View.OnClickListener {
    final JoinFinancePlanActivity activity;

    JoinPlanClickListener(JoinFinancePlanActivity joinActivity) {
        activity = joinActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InvestTypeActivity.class);
        intent.putExtra("investtypeint", activity.cashTypeIndex);
        intent.putExtra(InvestTypeActivity.commonRateExtra, activity.investRate);
        intent.putExtra(InvestTypeActivity.compoundRateExtra, activity.expectedRate);
        activity.startActivityForResult(intent, 5);
    }

}
