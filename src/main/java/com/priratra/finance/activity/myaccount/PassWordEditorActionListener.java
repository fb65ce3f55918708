/*
 * Lets the keyboard's send action on a PassWordFragment field call submitRegister, and ignores
 * every other action id. Returning false leaves the event unconsumed, so the editor's default
 * handling still runs.
 */
package com.priratra.finance.activity.myaccount;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PassWordEditorActionListener implements TextView.OnEditorActionListener
{

	final PassWordFragment passWordFragment;

	PassWordEditorActionListener(final PassWordFragment passWordFragment)
	{
		this.passWordFragment = passWordFragment;
	}

	@Override
	public boolean onEditorAction(TextView nameEditText, int actionId,
			KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_SEND)
		{
			passWordFragment.submitRegister();
		}
		return false;
	}
}
