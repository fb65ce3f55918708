/*
 * Drives a once-per-second countdown for the novice area. Each 0x01 message comes from a timer
 * task. It recomputes the plan status from activity.summary, advances activity.calendar by one
 * second and redraws the indicator. The timer stops once the status end time is reached or once
 * the status no longer shows a timer. Because planStatus is recomputed at the start of every tick,
 * a change to unifyStatus takes effect from the next status lookup.
 */
package com.priratra.finance.activity;

import android.os.Handler;
import android.os.Message;

import com.priratra.finance.activity.financeplan.FinancePlanStatus;

import java.util.Calendar;

class NoviceAreaStatusHandler extends Handler {

    final NoviceAreaActivity activity;

    NoviceAreaStatusHandler(NoviceAreaActivity value) {
        activity = value;
    }

    /**
     * True when start is equal to or earlier than end.
     */
    private boolean isNotAfter(Calendar start, Calendar end) {
        return !start.after(end);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 倒计时可见时每次前进一秒并刷新状态,否则停止计时
        case 0x01:
            activity.planStatus = FinancePlanStatus.getStatus(activity.summary);
            if (activity.planStatus.isTimerVisible()) {
                activity.calendar.add(Calendar.SECOND, 1);
                Calendar endTime = activity.planStatus.getStatusEndTime();
                // The end is reached when end time <= calendar. For example, with an end of
                // 10:00:00 and the calendar just moved to 10:00:00, unifyStatus is bumped and
                // timerTask is cancelled, and the indicator below is still redrawn with the bumped
                // summary.
                if (isNotAfter(endTime, activity.calendar)) {
                    ++activity.summary.unifyStatus;
                    activity.timerTask.cancel();
                }
                activity.updateStatusIndicator(activity.summary);
            } else {
                activity.timerTask.cancel();
            }
            break;
        }
    }
}
