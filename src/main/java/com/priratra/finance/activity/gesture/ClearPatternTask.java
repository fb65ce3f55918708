package com.priratra.finance.activity.gesture;

/**
 * Clears the drawn pattern; posted 2 s after a result in ChooseLockPatternActivity.
 */
class ClearPatternTask implements Runnable {
	final ChooseLockPatternActivity activity;

	ClearPatternTask(ChooseLockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lockPatternView.clearPattern();
	}
}
