/*
 * Adapts the shared CouponSelector to the salary-plan pay screen: the given coupon view is the
 * container, its text1 child shows the selected value, and there is no hint view. Each coupon
 * change is reported back to UserSalaryPlanPayActivity.refreshPayAmount, so the displayed charge
 * follows the selection.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;
import android.widget.TextView;

import com.priratra.finance.activity.coupon.CouponSelector;
import com.priratra.finance.response.CouponBase;
import com.priratra.finance.utils.AnalyticsEvents;

class PayCouponSelector extends CouponSelector {

	final UserSalaryPlanPayActivity activity;
	final View view;

	PayCouponSelector(final UserSalaryPlanPayActivity activity, final View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	protected TextView createValueView() {
		return (TextView) view.findViewById(android.R.id.text1);
	}

	@Override
	protected View createContainerView() {
		return view;
	}

	@Override
	protected View createHintView() {
		// Null means this screen uses no hint view.
		return null;
	}

	@Override
	public void onCouponChange(final CouponBase coupon) {
		// Every change, including clearing the coupon, logs which case occurred and then
		// recomputes the charged amount through refreshPayAmount.
		if (coupon == null) {
			AnalyticsEvents.umengCustomEvent("AccountConfirmUseNoCoupon");
		} else {
			AnalyticsEvents.umengCustomEvent("AccountConfirmUseCoupon");
		}
		activity.refreshPayAmount();
	}

}
