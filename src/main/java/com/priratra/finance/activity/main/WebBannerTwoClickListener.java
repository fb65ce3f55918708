/*
 * Opens the second entry of pages in the web screen with the title "h5界面". pages is a raw List
 * cast to JinPackImgResponse.Data, so it needs at least two elements, or get(1) throws
 * IndexOutOfBoundsException.
 */
package com.priratra.finance.activity.main;

import android.view.View;

import com.priratra.finance.response.JinPackImgResponse;
import com.priratra.finance.ui.IntentNavigator;

import java.util.List;

class WebBannerTwoClickListener implements View.OnClickListener {

	final HomePageFragment fragment;
	final List pages;

	WebBannerTwoClickListener(HomePageFragment fragment, List pages) {
		this.fragment = fragment;
		this.pages = pages;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.gotoWebActivity(fragment.getActivity(), "h5界面",
				((JinPackImgResponse.Data) pages.get(1)).pageUrl);
	}
}
