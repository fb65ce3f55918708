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
		// The button shows the count before it is decremented, so a start value of 60 displays 60
		// first.
		owner.activity.countdownButton.setText(owner.activity.getString(R.string.retrieve_verify_code) + "("
				+ owner.activity.bindViews() + ")");
		// The decremented count is saved with the current time under the activity's preference
		// key.
		owner.activity.setTimerNumber(owner.activity.bindViews() - 1);
		CountDownTimerData countTimerData = new CountDownTimerData();
		countTimerData.currentTime = System.currentTimeMillis();
		countTimerData.lastCount = owner.activity.bindViews();
		PreferenceStore.getInstance().putPreferences(owner.activity.bindRootTouch(), countTimerData, false);
	}
}
