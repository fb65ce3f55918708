/*
 * Click listener that forwards the click to the activity's confirmInvest method with no checks of
 * its own.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final FirstJoinSalaryPlanActivity activity;

    SubmitClickListener(FirstJoinSalaryPlanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.confirmInvest();
    }
}
