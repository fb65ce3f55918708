/*
 * Timer task that, on each run, sends message 1 to the adapter's handler, so the work moves from
 * the timer thread to the handler's thread.
 */
package com.priratra.finance.activity.financeplan;

import java.util.TimerTask;

class ListRefreshTask extends TimerTask {

	final FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner;

	ListRefreshTask(FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(1);
	}
}
