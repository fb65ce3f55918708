/*
 * Main-thread message handler for the lock confirmation activity: a message whose what is 3 zeroes
 * the activity's back-press counter, and other codes are ignored.
 */
package com.priratra.finance.activity.gesture;

import android.os.Handler;
import android.os.Message;

class ConfirmLockPatternHandler extends Handler
{

	final ConfirmLockPatternActivity activity;

	ConfirmLockPatternHandler (ConfirmLockPatternActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage (Message msg)
	{
		switch (msg.what)
		{
			// reset the back press count
			case 3:
				activity.backPressCount = 0;
				break;
		}
	}
}
