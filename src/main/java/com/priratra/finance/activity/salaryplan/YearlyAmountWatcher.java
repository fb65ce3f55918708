/*
 * Keeps the home page's monthly-amount preview in step with its text field. On each change it
 * parses the amount and caps it at 20000 with a centered toast. It then shows the twelve-month
 * total and the expected profit, and moves the tune wheel to the amount.
 */
package com.priratra.finance.activity.salaryplan;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.priratra.finance.utils.DataConverter;

class YearlyAmountWatcher implements TextWatcher {

    final SalaryPlanHomePageFragment fragment;
    final TextView profitView;
    final TextView totalView;

    YearlyAmountWatcher(SalaryPlanHomePageFragment fragment,
            TextView totalView, TextView profitView) {
        super();
        this.fragment = fragment;
        this.totalView = totalView;
        this.profitView = profitView;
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
        int amount = 0;
        // Empty text is treated as 0, which shows a zero total and a zero profit.
        if (TextUtils.isEmpty(s.toString())) {
            amount = 0;
        } else {
            amount = Integer.valueOf(s.toString());
        }
        // Above the cap, the field is rewritten to 20000 and that value is used for the rest of
        // the update.
        if (amount > 20000) {
            Toast toast = Toast.makeText(fragment.getActivity(), "单笔最高限额20000元", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            SalaryPlanHomePageFragment.setYearlyAmount(fragment.yearlyAmountEditText, 20000);
            amount = 20000;
        }
        totalView.setText(DataConverter.getMoneyString(amount * 12, 0 , true));
        // Here expectRate is divided only by 12, and 13 * 12 / 2 is 78. With expectRate 0.06 and
        // amount 1000 the result is 0.005 * 1000 * 78 = 390.
        double profit = fragment.expectRate / 12d * amount * 13 * 12 / 2;
        profitView.setText(DataConverter.getMoneyString(profit, 0, true));
        // TuneWheel.setValue clamps the amount to the wheel's own range and does not call the
        // wheel's listener.
        fragment.yearlyAmountWheel.setValue(amount);
    }
}
