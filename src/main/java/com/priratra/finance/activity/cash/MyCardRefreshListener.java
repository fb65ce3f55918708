package com.priratra.finance.activity.cash;

import android.view.View;

/**
 * Click handler that makes the card list fragment refresh, passing true to its refresh method.
 */
class MyCardRefreshListener implements View.OnClickListener {
	final MyCardActivity.MyCardListFragment fragment;

	MyCardRefreshListener(MyCardActivity.MyCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh(true);
	}
}
