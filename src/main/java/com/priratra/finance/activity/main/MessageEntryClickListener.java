/*
 * Opens MessageListActivity from the home page's message entrance, then logs
 * "HomeMessageEntrance".
 */
package com.priratra.finance.activity.main;

import android.content.Intent;
import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;

class MessageEntryClickListener implements View.OnClickListener {
	
	final HomePageFragment fragment;

	MessageEntryClickListener(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MessageListActivity.class);
		fragment.startActivity(intent);
		AnalyticsEvents.onEvent("HomeMessageEntrance");
	}
}
