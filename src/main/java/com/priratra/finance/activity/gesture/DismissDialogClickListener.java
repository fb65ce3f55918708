/*
 * Dialog click listener that dismisses its dialog for any button and takes no further action on
 * the activity.
 */
package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	DismissDialogClickListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss ();
	}
}
