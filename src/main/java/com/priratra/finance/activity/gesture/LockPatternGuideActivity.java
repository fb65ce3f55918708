package com.priratra.finance.activity.gesture;

import android.os.Bundle;
import android.view.View;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

/**
 * Explains the unlock pattern; ChooseLockPatternActivity opens it once, before the first pattern
 * is drawn.
 */
public class LockPatternGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.lock_pattern_guide);
		new LockPatternStorage(this).setGestureGuideEverShow();
		findViewById(R.id.guide_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.guide_ok) {
			finish();
		}
	}
}
