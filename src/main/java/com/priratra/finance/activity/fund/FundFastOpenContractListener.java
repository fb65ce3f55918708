/*
 * Relays a check change to FundFastOpenAccountActivity.onContractChecked, passing the button cast
 * to Checkable and the new checked state, so the activity can react to the contract box being
 * ticked or cleared.
 */
package com.priratra.finance.activity.fund;

import android.widget.Checkable;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

class FundFastOpenContractListener implements CompoundButton.OnCheckedChangeListener {
    final FundFastOpenAccountActivity$$ViewBinder binder;

    final FundFastOpenAccountActivity activity;

    final ButterKnife.Finder finder;

    FundFastOpenContractListener(FundFastOpenAccountActivity$$ViewBinder binder,
        FundFastOpenAccountActivity activity,
            ButterKnife.Finder finder) {
        this.binder = binder;
        this.activity = activity;
        this.finder = finder;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // castParam performs the cast to Checkable. The method names and the index 0 arguments
        // only label the error it raises if the button is of the wrong type.
        activity.onContractChecked(((Checkable) this.finder.castParam(button, "onCheckedChanged", 0,
            "onContractChecked", 0)), isChecked);
    }
}
