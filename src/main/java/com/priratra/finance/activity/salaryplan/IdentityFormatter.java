/*
 * Countdown text formatter for the home page that returns the remaining-time text exactly as it
 * receives it, adding nothing.
 */
package com.priratra.finance.activity.salaryplan;

import com.priratra.finance.activity.CountDownHelper.TextFormatter;

class IdentityFormatter implements TextFormatter {
    final SalaryPlanHomePageFragment fragment;

    IdentityFormatter(SalaryPlanHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(String timeLeft) {
        return timeLeft;
    }
}
