/*
 * A click listener that keeps a reference to a plan summary adapter but does nothing when a view
 * is clicked.
 */
package com.priratra.finance.activity.financeplan;

import android.view.View;

class FinancePlanListClickListener implements View.OnClickListener {

    final FinancePlanListFragment.PlanSummaryAdapter adapter;

    FinancePlanListClickListener(FinancePlanListFragment.PlanSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
