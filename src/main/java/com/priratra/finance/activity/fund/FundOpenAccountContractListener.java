/*
 * Forwards only the new checked state to FundOpenAccountActivity.onContractChecked. Unlike the
 * fast-open variant, the button itself is neither cast nor passed, and no debouncing applies.
 */
package com.priratra.finance.activity.fund;

import android.widget.CompoundButton;

class FundOpenAccountContractListener implements CompoundButton.OnCheckedChangeListener {
    final FundOpenAccountActivity$$ViewBinder binder;

    final FundOpenAccountActivity activity;

    FundOpenAccountContractListener(FundOpenAccountActivity$$ViewBinder binder,
        FundOpenAccountActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onContractChecked(isChecked);
    }
}
