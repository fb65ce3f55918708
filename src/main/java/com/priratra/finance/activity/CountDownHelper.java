/*
 * Runs a countdown that ticks once a second, writes the time left as mm:ss into a TextView, and
 * calls a listener when time runs out. The constructor builds a FormattedCountDownTimer, which
 * uses formatTime and the given TextFormatter on each tick. start and stop begin and cancel that
 * timer. When no formatter is given, the text is shown unchanged.
 */
package com.priratra.finance.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper {

    private static final TextFormatter DEFAULT_FORMATTER = new IdentityTextFormatter();
    private CountDownTimer timer;

    public CountDownHelper(TickFinishListener listener, TextView textView, long millisInFuture) {
        this(listener, textView, millisInFuture, DEFAULT_FORMATTER);
    }

    public CountDownHelper(TickFinishListener listener, TextView textView, long millisInFuture, TextFormatter formatter) {
        this.timer = new FormattedCountDownTimer(this, millisInFuture, 1000L, textView, formatter, listener);
    }

    static String formatTime(long millis) {
        // Example: 125000 ms is 125 s, which gives 2 minutes and 5 seconds and shows as 02:05.
        // Minutes are not capped, so 6000000 ms shows as 100:00.
        long l1 = millis / 1000L;
        long l2 = l1 / 60L;
        long l3 = l1 % 60L;
        return padTwoDigits(l2) + ":" + padTwoDigits(l3);
    }

    private static String padTwoDigits(long value) {
        String str1 = String.valueOf(value);
        return str1.length() < 2 ? "0" + str1 : str1;
    }

    public void start() {
        this.timer.start();
    }

    public void stop() {
        this.timer.cancel();
    }

    /**
     * 倒计时的文字格式化
     */
    public static abstract interface TextFormatter {

        public abstract String format(String text);
    }

    /**
     * 倒计时结束
     */
    public static abstract interface TickFinishListener {

        public abstract void onTickFinish();
    }
}
