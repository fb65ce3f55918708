/*
 * Runs the once-per-second tick for the plan list. On message 1 it advances the adapter's shared
 * clock by one second. For each item whose status shows a timer, it raises the item's status by
 * one once the end time is reached, and it refreshes the list for every timer item.
 */
package com.priratra.finance.activity.salaryplan;

import android.os.Handler;
import android.os.Message;

import com.priratra.finance.activity.salaryplan.SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter;
import com.priratra.finance.data.SalaryPlanBase;

import java.util.Calendar;

class CountdownHandler extends Handler {

    final SalaryPlanAdapter adapter;

    CountdownHandler(SalaryPlanAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private boolean isNotAfter(Calendar statusEndTime, Calendar now) {
        return !statusEndTime.after(now);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            // The adapter's own clock is advanced instead of being read from the system, so every
            // row counts down from the same instant.
            adapter.now.add(Calendar.SECOND, 1);
            for (int i = 0; i < adapter.getCount(); i++) {
                SalaryPlanBase item = adapter.getItem(i);
                Status status = Status.getStatus(item);
                if (status.isTimerVisible()) {
                    Calendar statusEndTime = status.getStatusEndTime();
                    // An end time equal to now counts as reached. For example, status 1 becomes 2,
                    // which Status maps from countdown to join-now.
                    if (isNotAfter(statusEndTime, adapter.now)) {
                        item.status = item.status + 1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
        }
    }
}
