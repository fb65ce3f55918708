/*
 * Runs when the code-button countdown ends. It deletes the countdown state that CountdownTick
 * saves under the activity's timer key, re-enables the button and shows the activity's re-get
 * label.
 */
package com.priratra.finance.activity.myaccount;

import com.priratra.finance.utils.PreferenceStore;

class CountdownFinish implements Runnable {
	final CountdownThread	owner;

	CountdownFinish(CountdownThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PreferenceStore.getInstance().removePreferences(owner.activity.getTimerKey());
		owner.activity.countdownButton.setEnabled(true);
		owner.activity.countdownButton.setText(owner.activity.getRegetText());
	}
}
