/*
 * Fades MyAccountFragment's title bar background in step with the scroll progress.
 */
package com.priratra.finance.activity.main;

import android.graphics.drawable.Drawable;

import com.priratra.finance.ui.HomePageScrollView;

class HomeScrollListener implements HomePageScrollView.ScrollCallback {
	final MyAccountFragment fragment;

	HomeScrollListener(final MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(float percentage) {
		// mutate() gives this background its own state, so the alpha change does not reach other
		// users of the same drawable.
		Drawable bg =fragment.titleBar.getBackground().mutate();
		// A percentage of 0.5 gives (int) 127.5 = 127 out of 255.
		bg.setAlpha((int) (percentage * 255));
	}
}
