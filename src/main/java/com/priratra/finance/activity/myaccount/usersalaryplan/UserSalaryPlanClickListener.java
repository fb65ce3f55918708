/*
 * Click handler that packs the row's button code, plan key and pay id into a Bundle under fixed
 * keys and starts UserSalaryPlanPayActivity through IntentNavigator.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

final class UserSalaryPlanClickListener implements View.OnClickListener {
    final String buttonType;
    final String salaryPlanKey;
    final String payId;
    /**
     * Held for the listener's whole lifetime and used as the launching context.
     */
    final Activity activity;

    UserSalaryPlanClickListener(String buttonType, String salaryPlanKey, String payId, Activity activity) {
        this.buttonType = buttonType;
        this.salaryPlanKey = salaryPlanKey;
        this.payId = payId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These key strings are the contract with whatever reads the bundle. Null values are
        // stored as null rather than skipped.
        Bundle bundle = new Bundle();
        bundle.putString("extraButtonType", buttonType);
        bundle.putString("extraSalaryPlanKey", salaryPlanKey);
        bundle.putString("extraPayID", payId);
        IntentNavigator.startActivity(activity, UserSalaryPlanPayActivity.class, bundle);
    }
}
