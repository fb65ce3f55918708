/*
 * Handles a tap on a plan action button on the user's plan detail screen. If LoginState reports no
 * opened MinSheng account, it opens OpenMinShengAccountDialogActivity instead of the action.
 * Otherwise it starts the action's intent for a result and logs the action's analytics event when
 * one is set.
 */
package com.priratra.finance.activity.myaccount.productdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.priratra.finance.activity.myaccount.financialmanagement.FinancePlanStatus;
import com.priratra.finance.minsheng.OpenMinShengAccountDialogActivity;
import com.priratra.finance.utils.AnalyticsEvents;
import com.priratra.finance.utils.LoginState;

class UplanActionClickListener implements View.OnClickListener {
    final UserUplanDetailActivity activity;
    final FinancePlanStatus.FinancePlanAction item;

    UplanActionClickListener(UserUplanDetailActivity activity, FinancePlanStatus.FinancePlanAction item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!LoginState.isUserMinShengAccountOpened()) {
            OpenMinShengAccountDialogActivity.startOpenAccount(activity);
        } else {
            Intent intent = item.getIntent(activity);
            if (intent != null) {
                // Request code 103 must match the case in
                // UserUplanDetailActivity.onActivityResult, which forwards RESULT_OK to its caller
                // and closes the detail screen.
                activity.startActivityForResult(intent, 103);
            }
            // The event is logged even when getIntent returned null and nothing was started.
            if (!TextUtils.isEmpty(item.detailEventName)) {
                AnalyticsEvents.onEvent(item.detailEventName);
            }
        }
    }
}
