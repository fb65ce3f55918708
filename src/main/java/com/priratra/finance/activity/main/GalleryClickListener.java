/*
 * Click handler for one gallery item: opens the item's url in the in-app web screen with the
 * item's title, using the adapter's context, then logs the "HomeRecommendationBanner" event.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.AnalyticsEvents;

class GalleryClickListener implements View.OnClickListener {
	
	final GalleryAdapter adapter;
    final FinanceIndexResponse.Data.ImgListItem item;

	GalleryClickListener(GalleryAdapter adapter, FinanceIndexResponse.Data.ImgListItem item) {
		this.adapter = adapter;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.gotoWebActivity(adapter.context, item.title, item.url);
		AnalyticsEvents.onEvent("HomeRecommendationBanner");
	}
}
