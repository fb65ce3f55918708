package com.priratra.finance.activity.gesture;

import android.view.View;

/**
 * Shows the forgot pattern dialog of {@link ConfirmLockPatternActivity} when clicked.
 */
class ForgetClickListener implements View.OnClickListener
{
	final ConfirmLockPatternActivity activity;

	ForgetClickListener (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View v)
	{
		activity.showForgetLockPatternDialog ();
	}
}
