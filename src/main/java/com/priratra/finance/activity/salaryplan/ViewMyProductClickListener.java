/*
 * Home page dialog handler that opens the user's salary plan holdings. It asks MyFinancingActivity
 * for an intent to the salary plan product, using the fragment's host activity as context, starts
 * it through the fragment, and then dismisses the CommonDialog stored at construction.
 */
package com.priratra.finance.activity.salaryplan;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity.ProductEnum;
import com.priratra.finance.ui.dialog.CommonDialog;

class ViewMyProductClickListener implements OnClickListener {
    final SalaryPlanHomePageFragment fragment;
    final CommonDialog dialog;

    ViewMyProductClickListener(SalaryPlanHomePageFragment fragment,
            CommonDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(MyFinancingActivity
                .getIntentToUserProduct(
                        fragment.getActivity(),
                        ProductEnum.SalaryPlan));
        this.dialog.dismiss();
    }
}
