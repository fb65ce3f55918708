/*
 * Handles the positive button of a home page confirmation dialog: it asks the fragment to join the
 * salary plan, then closes the dialog.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.priratra.finance.ui.dialog.CommonDialog;

class ConfirmClickListener implements OnClickListener {
    final SalaryPlanHomePageFragment fragment;
    final CommonDialog dialog;

    ConfirmClickListener(SalaryPlanHomePageFragment fragment,
            CommonDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.joinSalaryPlan();
        // Dismisses the CommonDialog stored at construction, not the DialogInterface argument,
        // which the parameter name shadows.
        this.dialog.dismiss();
    }
}
