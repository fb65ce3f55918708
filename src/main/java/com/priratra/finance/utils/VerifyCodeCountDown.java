/*
 * Disables a verification-code button for a countdown, 60 seconds by default, while
 * VerifyCodeTimer writes the seconds left into it, then restores the enabled text. Call
 * doCountDown to start, reset to end early and re-enable, and recycle when the view goes away.
 */
package com.priratra.finance.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.priratra.finance.R;

public class VerifyCodeCountDown {

    TextView button;
    String enabledText;

    final String countingFormat;
    private CountDownTimer timer;

    public VerifyCodeCountDown(Context context, TextView button) {
        this(context, button, 60000L);
    }

    public VerifyCodeCountDown(Context context, TextView button, long total) {
        super();
        this.button = button;
        this.enabledText = context.getString(R.string.retrieve_verify_code);
        this.countingFormat = context.getString(R.string.pattern_retrieve_verify_code);
        // Ticks every 100 ms; each tick rewrites the text with the whole seconds left.
        this.timer = new VerifyCodeTimer(this, total, 100);
    }

    public void doCountDown() {
        this.button.setEnabled(false);
        this.timer.start();
    }

    public void recycle() {
        this.timer.cancel();
        // The timer is cancelled before the button is dropped so no later tick touches it.
        this.button = null;
    }


    public void reset() {
        this.timer.cancel();
        this.timer.onFinish();
    }

    public void setTextClickable(String enabledText) {
        // Takes effect at the next onFinish; the text now shown is left unchanged.
        this.enabledText = enabledText;
    }
}
