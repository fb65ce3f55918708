/*
 * Click listener that ignores every click; it keeps its owning LoadMoreAdapter but never reads it.
 */
package com.priratra.finance.ui;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final LoadMoreAdapter owner;
	
	NoopClickListener(LoadMoreAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		//啥也不干
	}
}
