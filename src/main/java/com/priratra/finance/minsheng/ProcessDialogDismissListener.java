/*
 * Button listener for dialogs from MinShengAgentActivity.showDialog; it dismisses the dialog it
 * was built with, and the activity's dismiss listener then finishes.
 */
package com.priratra.finance.minsheng;

import android.content.DialogInterface;

import com.priratra.finance.ui.dialog.CommonDialog;

class ProcessDialogDismissListener implements DialogInterface.OnClickListener {

	final MinShengAgentActivity activity;
	final CommonDialog dialog;

	ProcessDialogDismissListener(MinShengAgentActivity activity,
			CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses the CommonDialog passed to the constructor, not the DialogInterface argument
		// it receives.
		this.dialog.dismiss();
	}
	
}
