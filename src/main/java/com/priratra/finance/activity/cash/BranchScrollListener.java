package com.priratra.finance.activity.cash;

import android.widget.AbsListView;

/**
 * Hides the soft keyboard once the user starts scrolling the branch list.
 */
class BranchScrollListener implements AbsListView.OnScrollListener {
	final SelectOpeningBankActivity activity;

	BranchScrollListener(SelectOpeningBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			activity.hideSoftInput();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
