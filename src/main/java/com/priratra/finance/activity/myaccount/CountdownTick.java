/*
 * Performs one countdown step: it shows the current number on the code button, decrements it, and
 * saves the new count with the current time under the activity's timer key. CountdownFinish later
 * removes that entry.
 */
package com.priratra.finance.activity.myaccount;

import com.priratra.finance.R;
import com.priratra.finance.data.CountDownTimerData;
import com.priratra.finance.utils.PreferenceStore;

class CountdownTick implements Runnable {
	final CountdownThread owner;

	CountdownTick(CountdownThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The number is displayed before it is decremented, so with a count of 60 the button shows
		// "(60)" and 59 is stored.
		owner.activity.countdownButton.setText(owner.activity.getString(R.string.retrieve_verify_code) + "("
				+ owner.activity.getTimerNumber() + ")");
		owner.activity.setTimerNumber(owner.activity.getTimerNumber() - 1);
		CountDownTimerData countTimerData = new CountDownTimerData();
		countTimerData.currentTime = System.currentTimeMillis();
		countTimerData.lastCount = owner.activity.getTimerNumber();
		PreferenceStore.getInstance().putPreferences(owner.activity.getTimerKey(), countTimerData, false);
	}
}
