/*
 * Dialog button handler that opens MyFinancingActivity on its SalaryPlan entry through the
 * activity's intent helper and then dismisses the stored CommonDialog. The dialog reference is
 * kept because the callback's own DialogInterface argument is not used.
 */
package com.priratra.finance.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.priratra.finance.activity.myaccount.financialmanagement.MyFinancingActivity;
import com.priratra.finance.ui.dialog.CommonDialog;

class SalaryPlanDialogClickListener implements DialogInterface.OnClickListener {

    final ProductDetailActivity activity;
    final CommonDialog dialog;

    SalaryPlanDialogClickListener(ProductDetailActivity activity, CommonDialog value) {
        this.activity = activity;
        dialog = value;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent it = MyFinancingActivity.getIntentToUserProduct(activity, MyFinancingActivity.ProductEnum.SalaryPlan);
        activity.startActivity(it);
        dialog.dismiss();
    }
}
