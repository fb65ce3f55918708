/*
 * CountDownTimer that writes the remaining whole seconds into the owner's button through
 * countingFormat on each tick, and on finish re-enables it with enabledText.
 */
package com.priratra.finance.utils;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
    final VerifyCodeCountDown owner;
    VerifyCodeTimer(VerifyCodeCountDown owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }
    
    @Override
    public void onFinish() {
        owner.button.setEnabled(true);
        owner.button.setText(owner.enabledText);
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 59950 ms left shows 59.
        long temp = millisUntilFinished / 1000;
        owner.button.setText(String.format(owner.countingFormat, temp));
    }
}
