/*
 * Dialog button handler that dismisses the dialog and then finishes the feedback screen, which
 * ends the flow after a sent feedback.
 */
package com.priratra.finance.activity.more;

import android.content.DialogInterface;

class FeedbackExitListener implements DialogInterface.OnClickListener {

	final FeedbackActivity act;

	FeedbackExitListener(FeedbackActivity acitivity) {
		act = acitivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		act.finish();
	}

}
