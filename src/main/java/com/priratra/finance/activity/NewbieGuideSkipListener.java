/*
 * Skip action of the newbie guide: opens the main tab screen from the pager adapter's activity
 * through IntentNavigator, with the same effect as NewbieGuideButtonListener.
 */
package com.priratra.finance.activity;

import android.view.View;

import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.ui.IntentNavigator;

class NewbieGuideSkipListener implements View.OnClickListener {
    final NewbieGuideActivity.GuidePagerAdapter guideHolder;
    NewbieGuideSkipListener(NewbieGuideActivity.GuidePagerAdapter g) {
        this.guideHolder = g;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.startActivityClearPreviousAddToHistory(
                guideHolder.activity, MainTabActivity.class);
    }
}
