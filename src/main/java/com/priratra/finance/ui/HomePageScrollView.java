/*
 * Lets the home page react to scrolling through a single ScrollCallback. setMaxHeight gives the
 * scroll distance that counts as fully scrolled.
 */
package com.priratra.finance.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports how far it has scrolled, as a share of maxHeight (0 to 1).
 */
public class HomePageScrollView extends ScrollView {
	public interface ScrollCallback {
		void onScroll(float percentage);
	}

	private ScrollCallback listener;
	private int maxHeight;

	public HomePageScrollView(Context context) {
		super(context);
	}

	public HomePageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setListener(ScrollCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With the default maxHeight of 0 no callback is sent, which avoids dividing by zero.
		if (listener != null && maxHeight > 0) {
			// For example, with maxHeight 400, a scroll of 100 reports 0.25 and a scroll of 600 is
			// capped at 1.
			listener.onScroll(Math.min(1f, (float) t / maxHeight));
		}
	}
}
