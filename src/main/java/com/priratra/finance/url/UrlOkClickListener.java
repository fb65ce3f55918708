/*
 * Forwards every click, whatever the view, to saveEnvironment on the UrlActivity it was built
 * with.
 */
package com.priratra.finance.url;

import android.view.View;

class UrlOkClickListener implements View.OnClickListener {
	final UrlActivity activity;

	UrlOkClickListener(UrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveEnvironment();
	}
}
