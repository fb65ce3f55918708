/*
 * Drives a counting animation: on each frame it moves linearly from startValue to endValue by the
 * animator's fraction, and shows the value formatted by MyAccountFragment.formatAssets.
 */
package com.priratra.finance.activity.main;

import android.animation.ValueAnimator;
import android.widget.TextView;

class CountAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final MyAccountFragment fragment;
	final double startValue;
	final double endValue;
	final TextView textView;

	CountAnimatorListener(MyAccountFragment fragment, double startValue, double endValue, TextView textView) {
		this.fragment = fragment;
		this.startValue = startValue;
		this.endValue = endValue;
		this.textView = textView;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		float factor = animation.getAnimatedFraction();
		// Example: start 100, end 300, fraction 0.25 gives 100 + 200 × 0.25 = 150.
		double current = startValue + (endValue - startValue) * factor;
		textView.setText(fragment.formatAssets(current));
	}
}
