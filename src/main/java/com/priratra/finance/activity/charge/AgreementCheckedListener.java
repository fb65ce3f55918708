/*
 * Enables the given button only while the watched compound button is checked, so the button cannot
 * be pressed until the box is ticked.
 */
package com.priratra.finance.activity.charge;

import android.widget.Button;
import android.widget.CompoundButton;

class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChargeAddCardConfirmActivity activity;
    final Button button;

    AgreementCheckedListener(ChargeAddCardConfirmActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        button.setEnabled(isChecked);
    }
}
