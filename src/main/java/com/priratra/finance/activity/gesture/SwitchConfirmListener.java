package com.priratra.finance.activity.gesture;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and leaves to log in with another account.
 */
class SwitchConfirmListener implements DialogInterface.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	SwitchConfirmListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		dialog.dismiss ();
		activity.notifyEscape (ConfirmLockPatternActivity.EscapeReason.CHANGE_ACCOUNT);
	}
}
