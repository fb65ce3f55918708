/*
 * Timer task whose run posts message 0x01 to the activity's handler, so the countdown work runs on
 * the handler's thread and not on the timer thread.
 */
package com.priratra.finance.activity;

import java.util.TimerTask;

class NoviceAreaPollTask extends TimerTask {
    final NoviceAreaActivity activity;

    NoviceAreaPollTask(NoviceAreaActivity value) {
        activity = value;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0x01);
    }
}
