/*
 * Dialog click listener that dismisses whichever dialog it is attached to, whatever button was
 * pressed.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	CancelDialogClickListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss ();
	}
}
