/*
 * Dialog click listener that closes its dialog and then tells the lock confirmation activity to
 * leave with the forgot-pattern reason, whatever button was pressed.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and reports a forgotten lock pattern.
 */
class ForgotPatternDialogListener implements DialogInterface.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	ForgotPatternDialogListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss ();
		activity.notifyEscape (ConfirmLockPatternActivity.EscapeReason.FORGOT_LOCK_PATTERN);
	}
}
