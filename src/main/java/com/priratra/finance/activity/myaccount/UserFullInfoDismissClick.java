/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, whichever button
 * it is.
 */
package com.priratra.finance.activity.myaccount;

import android.content.DialogInterface;

class UserFullInfoDismissClick implements DialogInterface.OnClickListener {
	final UserFullInfoActivity owner;

	UserFullInfoDismissClick(UserFullInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
