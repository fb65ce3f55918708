/*
 * Timer task that posts message 1 to the adapter's handler on each run, so the countdown update in
 * CountdownHandler runs on that handler's thread rather than the timer thread.
 */
package com.priratra.finance.activity.salaryplan;

import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final SalaryPlanAdapter adapter;

    CountdownTask(SalaryPlanAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.handler.sendEmptyMessage(1);
    }
}
