/*
 * Keeps the invest confirm button enabled exactly while the watched CompoundButton is checked, and
 * disables it while the button is unchecked.
 */
package com.priratra.finance.activity;

import android.widget.CompoundButton;

class InvestCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BaseInvestActivity activity;
    InvestCheckedListener(BaseInvestActivity a) {
        this.activity=a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean enable) {
        activity.confirmButton.setEnabled(enable);
    }

}
