package com.priratra.finance.activity.charge;

import android.view.View;

/**
 * Click handler that forwards to the confirm activity's submitBindCard.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ChargeAddCardConfirmActivity activity;

    ConfirmClickListener(ChargeAddCardConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitBindCard();
    }
}
