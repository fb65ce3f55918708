/*
 * Dismisses the dialog it was built with whenever the clicked view is tapped.
 */
package com.priratra.finance.activity.loantransfer;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {

	final Dialog dialog;

	DialogCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
