package com.priratra.finance.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Locks the button while counting down whole seconds, showing them through a %d format, then
 * restores its text and enables it again.
 */
public class CaptchaCountdownButton extends CountDownTimer {

    private final Button button;
    private final String countingFormat;
    private final CharSequence idleText;

    public CaptchaCountdownButton(Context context, Button button, int seconds, int formatRes) {
        super(seconds * 1000L, 1000L);
        this.button = button;
        this.countingFormat = context.getString(formatRes);
        this.idleText = button.getText();
    }

    public void startTimer() {
        button.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText(String.format(countingFormat, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(idleText);
    }
}
