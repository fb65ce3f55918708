/*
 * Lets the keyboard's send action on a PhoneFragment field call resolveListener, but only while
 * nextButton is enabled. The keyboard therefore obeys the same gate as the button. Returning false
 * leaves the event unconsumed.
 */
package com.priratra.finance.activity.myaccount;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhoneEditorActionListener implements TextView.OnEditorActionListener
{

	final PhoneFragment phoneFragment;

	PhoneEditorActionListener(final PhoneFragment phoneFragment)
	{
		this.phoneFragment = phoneFragment;
	}

	@Override
	public boolean onEditorAction(TextView nameEditText, int actionId,
			KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEND && phoneFragment.nextButton.isEnabled())
		{
			phoneFragment.resolveListener();
		}
		return false;
	}
}
