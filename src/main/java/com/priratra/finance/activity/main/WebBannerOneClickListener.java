/*
 * Opens the first entry of pages in the web screen with the title "h5界面". pages is a raw List cast
 * to JinPackImgResponse.Data, so it needs at least one element; an empty list throws
 * IndexOutOfBoundsException.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.response.JinPackImgResponse;
import com.priratra.finance.ui.IntentNavigator;

import java.util.List;

class WebBannerOneClickListener implements View.OnClickListener {

	final HomePageFragment fragment;
	final List pages;

	WebBannerOneClickListener(HomePageFragment fragment, List pages) {
		this.fragment = fragment;
		this.pages = pages;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.gotoWebActivity(fragment.getActivity(), "h5界面",
				((JinPackImgResponse.Data) pages.get(0)).pageUrl);
	}
}
