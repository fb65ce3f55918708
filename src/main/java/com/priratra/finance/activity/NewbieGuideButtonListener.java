/*
 * Leaves the newbie guide for the main tab screen through IntentNavigator, using the activity held
 * by the guide pager adapter; NewbieGuideSkipListener performs the same navigation.
 */
package com.priratra.finance.activity;

import android.view.View;

import com.priratra.finance.activity.main.MainTabActivity;
import com.priratra.finance.ui.IntentNavigator;

class NewbieGuideButtonListener implements View.OnClickListener {
    final NewbieGuideActivity.GuidePagerAdapter guideHolder;
    NewbieGuideButtonListener(NewbieGuideActivity.GuidePagerAdapter g) {
        this.guideHolder = g;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.startActivityClearPreviousAddToHistory(
                guideHolder.activity, MainTabActivity.class);
    }
}
