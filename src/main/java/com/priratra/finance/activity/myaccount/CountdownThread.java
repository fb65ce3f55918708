package com.priratra.finance.activity.myaccount;

import android.os.SystemClock;

class CountdownThread extends Thread {
    final VerifyCodeActivity activity;

    CountdownThread(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls getTimerNumber() once a second off the UI thread. Ticks and the finish are posted to
        // the activity's handler. The loop ends when the count is 0 or less.
        while (activity.getTimerNumber() > 0) {
            activity.handler.post(new CountdownTick(this));
            SystemClock.sleep(1000);
        }
        activity.handler.post(new CountdownFinish(this));
    }
}
