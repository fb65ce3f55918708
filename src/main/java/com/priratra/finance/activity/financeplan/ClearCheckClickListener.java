/*
 * Click handler that clears the radio group's selection, which makes the group report a checked id
 * of -1 to its change listener.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;
import android.widget.RadioGroup;

class ClearCheckClickListener implements View.OnClickListener {
	final FinancePlanInvestActivity activity;
	final RadioGroup group;

	ClearCheckClickListener(FinancePlanInvestActivity activity, RadioGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		group.clearCheck();
	}
}
