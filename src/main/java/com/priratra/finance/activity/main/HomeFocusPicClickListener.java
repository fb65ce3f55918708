/*
 * Click handler for a home focus picture: logs the "FocusPic" custom event, then passes the
 * picture's ImgItemData to HomePageFragment.openAdvertisement.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.data.ImgItemData;
import com.priratra.finance.utils.AnalyticsEvents;

class HomeFocusPicClickListener implements View.OnClickListener {
	
	final HomePageFragment fragment;
	final ImgItemData data;

	HomeFocusPicClickListener(HomePageFragment fragment, ImgItemData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.umengCustomEvent("FocusPic");
		fragment.openAdvertisement(data);
	}
}
