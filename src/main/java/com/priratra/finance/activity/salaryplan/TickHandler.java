/*
 * On each message 1, advances the adapter's shared clock one second and, for each item whose
 * status shows a timer, moves the item to the next status once its end time is reached, then
 * refreshes the list.
 */
package com.priratra.finance.activity.salaryplan;

import android.os.Handler;
import android.os.Message;

import com.priratra.finance.data.SalaryPlanBase;

import java.util.Calendar;

class TickHandler extends Handler {
    final SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter;

    TickHandler(SalaryPlanListActivity.SalaryPlanListFragment.SalaryPlanAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean isNotAfter(Calendar current, Calendar target) {
        // True when current is before or equal to target.
        return !current.after(target);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // adapter.now is advanced here one second per message.
                adapter.now.add(Calendar.SECOND, 1);
                for (int i = 0; i < adapter.getCount(); i++) {
                    SalaryPlanBase salary = (SalaryPlanBase) adapter.getItem(i);
                    PlanStatus planStatus = PlanStatus.getStatus(salary);
                    if (planStatus.isTimerVisible()) {
                        Calendar endTime = planStatus.getStatusEndTime();
                        // End time at or before now: e.g. status 1 becomes 2, which maps to
                        // JoinableStatus.
                        if (isNotAfter(endTime, adapter.now)) {
                            salary.status++;
                        }
                        // Runs for every timer item, expired or not, so countdown text is redrawn
                        // each second.
                        adapter.notifyDataSetChanged();
                    }
                }
            default:
        }
    }
}
