/*
 * Recomputes the first-join screen's summary each time the amount text changes. It shows twelve
 * months of the amount as the total investment, together with the expected profit, and then asks
 * the activity to refresh the pay amount.
 */
package com.priratra.finance.activity.salaryplan;

import android.text.Editable;
import android.text.TextWatcher;

import com.priratra.finance.utils.DataConverter;

class InvestAmountWatcher implements TextWatcher {

    final FirstJoinSalaryPlanActivity activity;

    InvestAmountWatcher(FirstJoinSalaryPlanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double money = activity.getJoinMoney();
        double monthlyRate = activity.expectedRate / 100.0 / 12d;
        // 13 * 12 / 2 is 78, the sum 1 + 2 + ... + 12. With expectedRate 6 and amount 1000 the
        // result is 0.005 * 1000 * 78 = 390.
        double profit = monthlyRate * money * 13 * 12 / 2;
        activity.remainAmountTitle.setText("总投资金额" + DataConverter.getMoneyString(money * 12)
                + "元，预期收益" + DataConverter.getMoneyString(profit) + "元");
        activity.refreshPayAmount();
    }
}
