/*
 * Keeps the pay button's enabled state in step with the contract toggle, so the button is enabled
 * only while the toggle is checked.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.widget.CompoundButton;

import com.priratra.finance.R;

class ContractCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserSalaryPlanPayActivity activity;

    ContractCheckListener(UserSalaryPlanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.findViewById(R.id.btn_pay).setEnabled(isChecked);
    }
}
