/*
 * Opens the coupon picker from the pay screen, preselecting the coupon row this listener was built
 * with and passing along the activity's current coupon list.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.coupon.CouponPickerActivity;

class CouponItemClickListener implements View.OnClickListener {

    final UserSalaryPlanPayActivity activity;
    final int position;

    CouponItemClickListener(UserSalaryPlanPayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent couponIntent = new Intent(activity, CouponPickerActivity.class);
        couponIntent.putExtra("default_selected_position", position);
        couponIntent.putExtra("coupon_list", activity.coupons);
        // 101 equals the pay activity's REQUEST_CODE_COUPON_LIST, so the picked position comes
        // back through its onActivityResult.
        activity.startActivityForResult(couponIntent, 101);
    }
}
