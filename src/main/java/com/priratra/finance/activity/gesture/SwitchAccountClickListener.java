package com.priratra.finance.activity.gesture;

import android.view.View;

/**
 * Shows the switch account dialog of {@link ConfirmLockPatternActivity} when clicked.
 */
class SwitchAccountClickListener implements View.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	/**
	 * Holds the activity whose switch account dialog this listener opens. Every click goes there.
	 */
	SwitchAccountClickListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View v)
	{
		activity.showSwitchAccountDialog ();
	}
}
