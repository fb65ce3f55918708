/*
 * Debounced click listener for the stub screen's fail button; doClick calls onFail, which returns
 * result code 2 with message "失败" and finishes.
 */
package com.priratra.finance.minsheng;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FailButtonClickListener extends DebouncingOnClickListener {

	final MinShengStubActivity$$ViewBinder binder;
	final MinShengStubActivity activity;

	FailButtonClickListener(MinShengStubActivity$$ViewBinder binder,
			MinShengStubActivity activity) {
		super();
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onFail();
	}
	
}
