/*
 * Positive-button handler for the join confirmation dialog in the plan list: it asks the adapter
 * to join whichever plan the adapter has marked as selected, then dismisses the dialog.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter;
import com.priratra.finance.ui.dialog.CommonDialog;

class ListConfirmClickListener implements OnClickListener {
    final SalaryPlanAdapter adapter;
    final CommonDialog dialog;

    ListConfirmClickListener(SalaryPlanAdapter adapter,
            CommonDialog dialog) {
        super();
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.joinSelectedPlan();
        // Closes the CommonDialog stored at construction, not the DialogInterface passed in.
        this.dialog.dismiss();
    }
}
