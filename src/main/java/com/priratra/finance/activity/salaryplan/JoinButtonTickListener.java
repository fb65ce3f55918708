/*
 * Countdown-finish callback for the home page join button: when the timer ends, it relabels the
 * button with the join-now string and enables it so the user can tap it.
 */
package com.priratra.finance.activity.salaryplan;

import android.widget.Button;

import com.priratra.finance.R;
import com.priratra.finance.activity.CountDownHelper.TickFinishListener;

class JoinButtonTickListener implements TickFinishListener {
    final SalaryPlanHomePageFragment fragment;
    final Button button;

    JoinButtonTickListener(SalaryPlanHomePageFragment fragment, Button button) {
        super();
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onTickFinish() {
        button.setText(R.string.join_now);
        button.setEnabled(true);
    }
}
