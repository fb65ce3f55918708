/*
 * Click handler that opens the coupon picker screen for the balance-pay activity. It passes the
 * current selection index and the activity's list of available coupons.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.coupon.CouponPickerActivity;

/**
 * 红包选择监听器
 * 
 */
class CouponPickerClickListener implements View.OnClickListener {
    
    final int position;
    final FinancePlanBalancePayActivity activity;

    CouponPickerClickListener(FinancePlanBalancePayActivity activity, int selectedPosition) {
        this.activity = activity;
        position = selectedPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CouponPickerActivity.class);
        intent.putExtra("default_selected_position", position);
        intent.putExtra("coupon_list", activity.availableCoupons);
        // The picker's result is delivered to the activity's onActivityResult, tagged with request
        // code 101.
        activity.startActivityForResult(intent, 101);
    }
}
