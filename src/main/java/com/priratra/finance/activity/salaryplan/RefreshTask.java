package com.priratra.finance.activity.salaryplan;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to the tick handler and never touches views
 * itself.
 */
class RefreshTask extends TimerTask {
    final SalaryPlanListActivity.SalaryPlanListFragment.PlanListAdapter adapter;

    RefreshTask(SalaryPlanListActivity.SalaryPlanListFragment.PlanListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.tickHandler.sendEmptyMessage(1);
    }
}
