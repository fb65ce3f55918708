/*
 * Dialog button handler that closes its dialog, whichever button was pressed.
 */
package com.priratra.finance.activity.main;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final MainTabActivity activity;

	DismissDialogListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
