/*
 * Clears the selection in the given radio group on click, which makes the group report checked id
 * -1 to its change listener.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;
import android.widget.RadioGroup;

class ClearCheckListener implements View.OnClickListener {
    final FirstJoinSalaryPlanActivity activity;
    final RadioGroup group;

    ClearCheckListener(FirstJoinSalaryPlanActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    public void onClick(View v) {
        group.clearCheck();
    }
}
