/*
 * Dialog button handler in the plan list that sends the user to their own salary plan holdings. It
 * builds the intent with MyFinancingActivity.getIntentToUserProduct for the salary plan product
 * type, starts it from the adapter's activity, and then closes the dialog.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity.ProductEnum;
import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter;
import com.priratra.finance.ui.dialog.CommonDialog;

class ListGoToFinancingClickListener implements OnClickListener {
    final SalaryPlanAdapter adapter;
    final CommonDialog dialog;

    ListGoToFinancingClickListener(SalaryPlanAdapter adapter,
            CommonDialog dialog) {
        super();
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.activity.startActivity(MyFinancingActivity
                .getIntentToUserProduct(
                        adapter.activity,
                        ProductEnum.SalaryPlan));
        // The stored CommonDialog is dismissed only after the new activity has been started.
        this.dialog.dismiss();
    }
}
