/*
 * Opens the coupon picker for an invest screen with the current coupon, entered amount, business
 * type and coupon type, and waits for its result under request code 4098, which the activity's
 * result handling must match.
 */
package com.priratra.finance.activity;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.coupon.CouponPickerActivity;

class CouponPickClickListener implements View.OnClickListener {
    final BaseInvestActivity activity;
    CouponPickClickListener(BaseInvestActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The values are read when the click happens, so the picker gets the amount as it is typed
        // at that moment.
        Intent intent = new Intent(activity, CouponPickerActivity.class);
        intent.putExtra("coupon_item",
                activity.selectedCoupon);
        intent.putExtra("amount",
                activity.getJoinMoney());
        intent.putExtra("business_type",
                activity.getBusinessType());
        intent.putExtra("select_type",
                activity.selectedCouponType);
        activity
                .startActivityForResult(intent,
                        4098);
    }

}
