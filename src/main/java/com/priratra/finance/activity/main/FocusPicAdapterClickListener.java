/*
 * Click handler for one banner page in HomePageFragment's BannerPagerAdapter: it logs the
 * "FocusPic" custom event, then hands the page's ImgItemData to the owning fragment.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.data.ImgItemData;
import com.priratra.finance.utils.AnalyticsEvents;

class FocusPicAdapterClickListener implements View.OnClickListener {
	
	final HomePageFragment.BannerPagerAdapter holder;
	final ImgItemData data;

	FocusPicAdapterClickListener(HomePageFragment.BannerPagerAdapter holder, ImgItemData data) {
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEvents.umengCustomEvent("FocusPic");
		// Reaches the fragment through the adapter, so this path shares openAdvertisement with
		// HomeFocusPicClickListener.
		holder.fragment.openAdvertisement(data);
	}
}
