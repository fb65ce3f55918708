/*
 * Forwards every check-state change of the contract box to the purchase activity's
 * onContractChecked. Both checking and unchecking trigger it, because isChecked is not passed on.
 */
package com.priratra.finance.activity.fund;

import android.widget.CompoundButton;

class ContractCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FundPurchaseActivity activity;
    final FundPurchaseActivity$$ViewBinder binder;

    ContractCheckListener(FundPurchaseActivity$$ViewBinder binder, FundPurchaseActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onContractChecked();
    }
}
