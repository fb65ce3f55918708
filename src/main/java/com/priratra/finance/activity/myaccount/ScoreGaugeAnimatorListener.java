/*
 * On every animation frame, sets the gauge to targetValue scaled by the animator's fraction and
 * truncated to int. With a target of 80 and a fraction of 0.5, the gauge shows 40.
 */
package com.priratra.finance.activity.myaccount;

import android.animation.ValueAnimator;

class ScoreGaugeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final ScoreGaugeView owner;
	final int targetValue;

	ScoreGaugeAnimatorListener(ScoreGaugeView owner, int targetValue) {
		this.owner = owner;
		this.targetValue = targetValue;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		owner.setNewValue((int) (targetValue * animation.getAnimatedFraction()));
	}
}
