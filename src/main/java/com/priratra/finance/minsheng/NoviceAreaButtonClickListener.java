/*
 * Debounced click listener for the novice-area button on the account-success screen; doClick
 * passes the view to the activity's onClick, which switches on the view id.
 */
package com.priratra.finance.minsheng;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoviceAreaButtonClickListener extends DebouncingOnClickListener {

	final MinShengOpenAccountSuccessActivity$$ViewBinder binder;
	final MinShengOpenAccountSuccessActivity activity;

	NoviceAreaButtonClickListener(
			MinShengOpenAccountSuccessActivity$$ViewBinder binder,
			MinShengOpenAccountSuccessActivity activity) {
		super();
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		// onClick reads v.getId(), so the view passed here must be btnToNoviceArea for the
		// novice-area branch to run.
		activity.onClick(v);
	}
	
}
