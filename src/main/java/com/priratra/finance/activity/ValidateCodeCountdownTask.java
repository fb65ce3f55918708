/*
 * Counts down on the register fragment's send-code button. Each run lowers countdownSeconds by
 * one, shows it in the label and posts itself again one second later. When the count reaches zero,
 * the button is re-enabled with its retry text.
 */
package com.priratra.finance.activity;

import com.priratra.finance.R;

class ValidateCodeCountdownTask implements Runnable {

    final RegisterFragment fragment;

    ValidateCodeCountdownTask(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Example: starting from 60, the first run shows (59) before the retry text. At 1, the run
        // drops the count to 0 and stops posting.
        this.fragment.countdownSeconds = (-1 + this.fragment.countdownSeconds);
        StringBuilder prefixBuilder = new StringBuilder("(");
        StringBuilder secondsBuilder = prefixBuilder.append(String.valueOf(this.fragment.countdownSeconds));
        if (this.fragment.countdownSeconds <= 0) {
            this.fragment.sendCodeButton.setText(R.string.retry_validate_code);
            this.fragment.sendCodeButton.setEnabled(true);
        } else {
            StringBuilder labelBuilder = secondsBuilder.append(String.valueOf(")"))
                    .append(this.fragment.getString(R.string.retry_validate_code));
            this.fragment.sendCodeButton.setText(labelBuilder.toString());
            this.fragment.handler.postDelayed(this, 1000L);
        }
    }
}
