/*
 * Forwards each value the tune wheel reports to the home page fragment, writing it into the yearly
 * amount field through the fragment's static setYearlyAmount helper.
 */
package com.priratra.finance.activity.salaryplan;

import com.priratra.finance.activity.salaryplan.TuneWheel.ValueChangeListener;

class HomeWheelListener implements ValueChangeListener {

    final SalaryPlanHomePageFragment fragment;

    HomeWheelListener(SalaryPlanHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(int newValue) {
        SalaryPlanHomePageFragment.setYearlyAmount(fragment.yearlyAmountEditText, newValue);
    }
}
