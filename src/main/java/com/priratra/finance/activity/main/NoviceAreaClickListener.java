/*
 * Opens NoviceAreaActivity from the home page and logs "HomeNewer". The intent is built from
 * getContext(), which Fragment returns as null while the fragment is detached.
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.activity.NoviceAreaActivity;
import com.priratra.finance.utils.AnalyticsEvents;

class NoviceAreaClickListener implements View.OnClickListener {
	
	final HomePageFragment fragment;

	NoviceAreaClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), NoviceAreaActivity.class);
		fragment.startActivity(intent);
		AnalyticsEvents.onEvent("HomeNewer");
	}
}
