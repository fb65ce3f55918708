/*
 * Dialog click listener that closes its dialog and then asks the lock confirmation activity to
 * leave, giving too many failed tries as the reason.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class TooManyTimesDialogListener implements DialogInterface.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	TooManyTimesDialogListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss ();
		activity.notifyEscape (ConfirmLockPatternActivity.EscapeReason.TRY_TOO_MANY_TIMES);
	}
}
