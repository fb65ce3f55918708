package com.priratra.finance.activity.gesture;

import android.view.View;

/**
 * Drops the first pattern so the user draws a new one from the start.
 */
class ResetClickListener implements View.OnClickListener {
	final ChooseLockPatternActivity activity;

	ResetClickListener(ChooseLockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetButton.setVisibility(View.INVISIBLE);
		activity.setStage(ChooseLockPatternActivity.Stage.Introduction);
	}
}
