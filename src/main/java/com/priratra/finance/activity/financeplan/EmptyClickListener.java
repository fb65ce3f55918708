/*
 * Click listener whose onClick does nothing, so any view it is set on takes taps without any
 * effect.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner;

	EmptyClickListener(FinancePlanListActivity.FinancePlanListFragment.FinancePlanListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
