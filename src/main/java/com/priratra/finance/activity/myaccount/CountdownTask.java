package com.priratra.finance.activity.myaccount;

import com.priratra.finance.R;

/**
 * One countdown tick for the send-code button; it reposts itself every second while seconds
 * remain, then enables the button again.
 */
class CountdownTask implements Runnable {
	final RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		if (activity.countdown <= 0) {
			activity.codeButton.setText(R.string.retry_validate_code);
			activity.codeButton.setEnabled(true);
		} else {
			activity.codeButton.setText("(" + activity.countdown + ")" + activity.getString(R.string.retry_validate_code));
			activity.handler.postDelayed(this, 1000L);
		}
	}
}
