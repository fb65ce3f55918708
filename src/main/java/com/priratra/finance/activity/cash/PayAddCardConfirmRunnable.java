package com.priratra.finance.activity.cash;

/**
 * Runnable that, when run, calls backToMyCard on the add-card confirm screen.
 */
class PayAddCardConfirmRunnable implements Runnable {
	final PayAddCardConfirmActivity activity;

	PayAddCardConfirmRunnable(PayAddCardConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backToMyCard();
	}
}
