/*
 * Each run of this timer task sends message 0x01 to the activity's handler, so the status update
 * is handled on that handler's thread.
 */
package com.priratra.finance.activity;

import java.util.TimerTask;

class NoviceAreaTickTask extends TimerTask {

    final NoviceAreaActivity activity;

    NoviceAreaTickTask(NoviceAreaActivity value) {
        activity = value;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0x01);
    }
}
