/*
 * Opens UrlActivity from MoreFragment with a plain intent that carries no extras. The intent is
 * started through the fragment, and no analytics event is logged.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.url.UrlActivity;

class MoreUrlClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	MoreUrlClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(fragment.getActivity(), UrlActivity.class);
		fragment.startActivity(intent);

	}
}
