/*
 * Button listener for the account-opened dialog of request code 536; it only dismisses the dialog,
 * and the activity's onDismiss then finishes it.
 */
package com.priratra.finance.minsheng;

import android.content.DialogInterface;

class MessageDialogDismissListener implements DialogInterface.OnClickListener {

	final MinShengAgentActivity activity;

	MessageDialogDismissListener(MinShengAgentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
