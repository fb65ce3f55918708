/*
 * Timer task that posts message 1 to the adapter's handler on each run, so tick handling happens
 * on that handler's thread.
 */
package com.priratra.finance.activity.salaryplan;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter;

    RefreshTask(SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.handler.sendEmptyMessage(1);
    }
}
