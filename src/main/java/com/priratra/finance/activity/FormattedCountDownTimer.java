/*
 * CountDownTimer behind CountDownHelper. Each tick writes the time left as mm:ss, passed through
 * the formatter, into the TextView, and the finish callback calls the listener.
 */
package com.priratra.finance.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

class FormattedCountDownTimer extends CountDownTimer {

    final CountDownHelper owner;
    final TextView view;
    final CountDownHelper.TextFormatter formatter;
    final CountDownHelper.TickFinishListener listener;

    FormattedCountDownTimer(CountDownHelper owner, long millisInFuture, long countDownInterval, TextView view, CountDownHelper.TextFormatter formatter, CountDownHelper.TickFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.view = view;
        this.formatter = formatter;
        this.listener = listener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining milliseconds go through CountDownHelper.formatTime first, so the formatter
        // receives text such as 02:05 and not a raw number.
        view.setText(this.formatter.format(CountDownHelper.formatTime(millisUntilFinished)));
    }

    @Override
    public void onFinish() {
        listener.onTickFinish();
    }

}
