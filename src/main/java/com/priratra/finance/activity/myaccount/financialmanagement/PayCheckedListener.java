/*
 * Checkbox listener that ties a view's enabled state to the box, so the view is usable only while
 * the box is ticked.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 勾选状态决定按钮是否可用的监听
 * 
 */
class PayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final FinancePlanBalancePayActivity activity;
    final View view;

    PayCheckedListener(FinancePlanBalancePayActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Ticking enables the view and unticking disables it again, with no other checks.
        view.setEnabled(checked);
    }
}
