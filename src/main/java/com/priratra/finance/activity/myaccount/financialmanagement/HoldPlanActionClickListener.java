/*
 * Click handler for the action button of a held-plan row. Without an opened MinSheng account it
 * only shows the open-account prompt. Otherwise it asks the action for an Intent, starts it from
 * the adapter's fragment with request code 103 so that the fragment receives the result, and logs
 * the action's list event.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class HoldPlanActionClickListener implements View.OnClickListener {
    final UserHoldFinancePlanListFragment.HoldPlanAdapter adapter;
    final FinancePlanStatus.FinancePlanAction action;

    HoldPlanActionClickListener(UserHoldFinancePlanListFragment.HoldPlanAdapter adapter, FinancePlanStatus.FinancePlanAction action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(adapter.fragment.getActivity());
        } else {
            Intent intent = action.getIntent(adapter.context);
            // A null Intent from a no-op action skips the launch, but a non-empty list event below
            // is still logged.
            if (intent != null) {
                adapter.fragment.startActivityForResult(intent, 103);
            }

            if (!TextUtils.isEmpty(action.listEventName)) {
                AnalyticsEvents.onEvent(action.listEventName);
            }
        }

    }
}
