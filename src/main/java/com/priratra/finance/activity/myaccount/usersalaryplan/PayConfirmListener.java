/*
 * Runs when the positive button of the pay confirmation dialog is pressed. It builds the salary
 * plan payment request from the pay activity's launch extra and its chosen coupon, sends it, and
 * then closes the dialog.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.content.DialogInterface;

import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.param.SalaryPlanPayParam;

 class PayConfirmListener implements DialogInterface.OnClickListener {

    final UserSalaryPlanPayActivity activity;

    PayConfirmListener(UserSalaryPlanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SalaryPlanPayParam param = new SalaryPlanPayParam();
        param.recordId = activity.getIntent().getStringExtra("extraPayID");

        // With no coupon selected, couponId stays unset and the payment is sent without a coupon.
        if (activity.selectedCoupon != null) {
            param.couponId = activity.selectedCoupon.couponId;
        }
        RequestSender.startRequest(param, ServiceMap.Salary_Plan_Pay, activity,
                new int[]{18, 4});
        dialogInterface.dismiss();
    }
}
