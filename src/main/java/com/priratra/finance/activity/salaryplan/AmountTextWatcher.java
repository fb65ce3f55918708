/*
 * Each time the amount text changes, recomputes a twelve-month total and an expected profit from
 * the activity's amount and rate and shows both in the activity's layouts.
 */
package com.priratra.finance.activity.salaryplan;

import android.text.Editable;
import android.text.TextWatcher;

import com.priratra.finance.utils.CommonUtils;

class AmountTextWatcher implements TextWatcher {
    final FirstJoinSalaryPlanActivity activity;

    AmountTextWatcher(FirstJoinSalaryPlanActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double joinAmount = activity.getJoinAmount();
        // expectedRate is a percentage, so 6 becomes 0.06.
        double expectedAnnualRate = activity.expectedRate / 100.0;
        activity.showTextInLayout(activity.totalAmountLayout, CommonUtils.getMoneyString(12 * joinAmount));
        // 13 * 12 / 2 is 78, the sum 1+2+...+12; e.g. amount 1000 at 6% gives 1000 * 0.005 * 78 =
        // 390.
        double expectedProfit = joinAmount * (expectedAnnualRate / 12) * 13 * 12 / 2;
        activity.showTextInLayout(activity.expectProfitLayout, CommonUtils.getMoneyString(expectedProfit));
    }
}
