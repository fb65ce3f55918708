/*
 * Click handler that passes every tap on to the join activity's confirmInvest step.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

class JoinClickListener implements View.OnClickListener {
	final JoinFinancePlanActivity activity;

	JoinClickListener(JoinFinancePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmInvest();
	}
}
