/*
 * Advances a shared calendar by one second each time it receives message code 1, then walks every
 * plan summary in the adapter. For each item whose status shows a timer, it compares the status
 * end time with the advanced clock. If the end time is reached, it increments the item's
 * unifyStatus and redraws the list. Any other message code is ignored.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Handler;
import android.os.Message;

import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.data.FinancePlanSummary;

import java.util.Calendar;

class CountdownHandler extends Handler {
	
	/**
	 * List whose items are scanned on each tick; the same adapter is told to redraw.
	 */
	final ListAdapterBase<FinancePlanSummary> adapter;
	/**
	 * Clock shared with whoever created the handler; it is mutated in place on every tick rather
	 * than read from the system.
	 */
	final Calendar now;
	
	CountdownHandler(ListAdapterBase<FinancePlanSummary> adapter, Calendar now) {
		this.adapter = adapter;
		this.now = now;
	}
	
	/**
	 * True when from is earlier than or equal to to, so an end time equal to now already counts as
	 * reached.
	 */
	private boolean isNotAfter(Calendar fromCalendar, Calendar toCalendar) {
		return !fromCalendar.after(toCalendar);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				// Now tracks real time only if code-1 messages arrive once per second; two
				// messages in one second move it two seconds ahead.
				now.add(Calendar.SECOND, 1);
				for (int i = 0; i < adapter.getCount(); i++) {
					FinancePlanSummary data = adapter.getItem(i);
					FinancePlanStatus status = FinancePlanStatus.getStatus(data);
					if (status.isTimerVisible()) {
						if (isNotAfter(status.getStatusEndTime(), now)) {
							// Marks the item as past its status end time. Example: end 10:00:00
							// and now ticks from 09:59:59 to 10:00:00, so the check passes and the
							// counter goes up by one.
							data.unifyStatus++;
						}
						// Runs for every timer-visible item, not only ones that just ended, so the
						// countdown text is redrawn on every tick.
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;

		}
	}
	
}
