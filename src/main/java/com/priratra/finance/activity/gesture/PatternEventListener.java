/*
 * Reacts to lock pattern view events for the confirmation activity. Starting or clearing a pattern
 * cancels any pending delayed clear. A finished pattern is checked against storage: a match resets
 * the attempt counter and leaves with the matched reason, while a mismatch raises the counter and
 * updates the unlock state.
 */
package com.priratra.finance.activity.gesture;

import java.util.List;

class PatternEventListener implements LockPatternView.PatternListener
{
	final ConfirmLockPatternActivity activity;

	PatternEventListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPatternCellAdded (List<LockPatternView.Cell> pattern)
	{
		// do nothing
	}

	@Override
	public void onPatternCleared ()
	{
		activity.lockPatternView.removeCallbacks (activity.clearRunnable);
	}

	@Override
	public void onPatternDetected (List<LockPatternView.Cell> pattern)
	{
		// patternMatch throws IllegalStateException if no pattern has been saved.
		if (activity.lockPatternStore.patternMatch (pattern))
		{
			activity.attemptCount = 0;
			activity.notifyEscape (ConfirmLockPatternActivity.EscapeReason.PATTERN_MATCHED);
		}
		else
		{
			activity.attemptCount += 1;

			// The fifth consecutive mismatch goes to the too-many-times state. It skips
			// postClearPattern, unlike attempts one to four.
			if (activity.attemptCount >= 5)
				activity.handleUnlockState (ConfirmLockPatternActivity.UnlockState.LockTryTooManyTimes);
			else
			{
				activity.handleUnlockState (ConfirmLockPatternActivity.UnlockState.NeedToUnlockWrong);
				activity.postClearPattern ();
			}
		}
	}

	@Override
	public void onPatternStart ()
	{
		activity.lockPatternView.removeCallbacks (activity.clearRunnable);
	}
}
