/*
 * Runnable that clears the pattern currently drawn on the activity's lock pattern view, reading
 * that view field when it runs.
 */
package com.priratra.finance.activity.gesture;

/**
 * Clear lock pattern runnable.
 */
class ClearPatternRunnable implements Runnable
{
	final ConfirmLockPatternActivity activity;

	ClearPatternRunnable (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run ()
	{
		activity.lockPatternView.clearPattern ();
	}
}
