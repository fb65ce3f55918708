/*
 * A timer task that, on each run, posts empty message 35 to the detail activity's timerHandler.
 * This moves the work off the Timer thread onto the thread that handler delivers to.
 */
package com.priratra.finance.activity.financeplan;

import java.util.TimerTask;

class DetailRefreshTask extends TimerTask {

	final FinancePlanDetailActivity activity;
	
	DetailRefreshTask(FinancePlanDetailActivity activity) {
	    this.activity = activity;
    }
	
	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessage(35);
	}
}
