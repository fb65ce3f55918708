/*
 * Copies each animation frame's value into a progress bar, so a ValueAnimator can move the bar
 * smoothly on the detail page.
 */
package com.priratra.finance.activity.exchange;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

class ExchangeDetailProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ExchangeDetailActivity activity;
    final ProgressBar bar;

    ExchangeDetailProgressUpdateListener(ExchangeDetailActivity activity, ProgressBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as one built with ofInt; any other value
        // type fails this cast.
        Integer value = (Integer) animation.getAnimatedValue();
        bar.setProgress(value);
    }
    
}
