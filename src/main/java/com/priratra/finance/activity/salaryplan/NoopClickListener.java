/*
 * Click listener whose click does nothing; it only keeps the salary plan adapter passed to it.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter;

    NoopClickListener(SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
