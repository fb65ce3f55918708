/*
 * Copies each integer a ValueAnimator produces into a progress bar and, when a label is given,
 * shows that value as a whole percent.
 */
package com.priratra.finance.activity;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final ProductDetailActivity activity;
    final ProgressBar progressBar;
    final TextView valueView;

    ProgressAnimationListener(ProductDetailActivity activity, ProgressBar progressBar, TextView valueView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.valueView = valueView;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator has to produce Integer values, for example from ofInt, or this cast fails.
        Integer animatedValue = (Integer) animator.getAnimatedValue();
        this.progressBar.setProgress(animatedValue.intValue());
        // With a null label only the bar updates. Example: 625 sets progress to 625 and the label
        // to 62%, because integer division drops the remainder.
        if (this.valueView != null) {
            // progress runs in tenths of a percent
            this.valueView.setText(animatedValue.intValue() / 10 + "%");
        }
    }
}
