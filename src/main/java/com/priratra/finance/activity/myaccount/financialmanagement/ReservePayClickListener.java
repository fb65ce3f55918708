/*
 * Click handler for a reserved plan's pay-balance button. It logs an analytics event and then
 * opens the balance-pay screen for that plan, passing the plan id in a Bundle.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.view.View;

import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class ReservePayClickListener implements View.OnClickListener {
    final UserFinancePlanListResponse.Data.FinancePlan plan;
    final UserReserveFinancePlanListFragment.ReserveFinancePlanAdapter adapter;
    
    ReservePayClickListener(UserReserveFinancePlanListFragment.ReserveFinancePlanAdapter reserveFinancePlanAdapter,
            UserFinancePlanListResponse.Data.FinancePlan plan) {
        adapter = reserveFinancePlanAdapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before navigation, so it is counted on every tap.
        AnalyticsEvents.umengCustomEvent("AccountUPlanPay");
        Bundle bundle = new Bundle();
        // The plan is identified only by its id under the key financeId; nothing else about the
        // plan travels with the launch.
        bundle.putInt("financeId", plan.id);
        // The adapter's context is used as the launch context.
        IntentNavigator.startActivity(adapter.context, FinancePlanBalancePayActivity.class, bundle);
    }

}
