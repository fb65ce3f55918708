/*
 * A timer task whose each run sends empty message 1 to the adapter's refreshHandler, so the tick
 * is handled on that handler's thread instead of the Timer thread.
 */
package com.priratra.finance.activity.financeplan;

import java.util.TimerTask;

class FinancePlanListRefreshTask extends TimerTask {
	
	final FinancePlanListFragment.PlanSummaryAdapter adapter;
	
	FinancePlanListRefreshTask(FinancePlanListFragment.PlanSummaryAdapter adapter) {
	    this.adapter = adapter;
    }
	
	@Override
	public void run() {
		adapter.refreshHandler.sendEmptyMessage(1);
	}
}
