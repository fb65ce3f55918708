package com.priratra.finance.activity.gesture;

import android.os.Handler;
import android.os.Message;

class StageHandler extends Handler {
	final ChooseLockPatternActivity activity;

	StageHandler(ChooseLockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// MESSAGE_FAST_QUIT, sent 1 s after the pattern is confirmed.
		if (msg.what == 3) {
			activity.finish();
		}
	}
}
