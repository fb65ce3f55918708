package com.priratra.finance.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class LoadMoreClickListener implements View.OnClickListener {

	final LoadMoreAdapter owner;
	final ViewGroup container;

	LoadMoreClickListener(LoadMoreAdapter owner, ViewGroup container) {
		this.owner = owner;
		this.container = container;
	}

	/**
	 * Under the owner's lock, the listener gets the wrapped adapter's current item count. The
	 * state becomes LOADING first, even with no listener set, so a state the listener sets
	 * synchronously is kept.
	 */
	@Override
	public void onClick(View v) {
		owner.setState(LoadState.LOADING);
		if (owner.loadMoreListener != null) {
			synchronized (owner.lock) {
				// The container must be a RecyclerView or this cast throws.
				owner.loadMoreListener.onLoad((RecyclerView) container, owner.wrappedAdapter.getItemCount());
			}
		}
	}
}
