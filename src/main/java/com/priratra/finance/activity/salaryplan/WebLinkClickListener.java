package com.priratra.finance.activity.salaryplan;

import android.view.View;

import com.priratra.finance.ui.ActivityNavigator;

/**
 * Opens the stored url in the app's web activity when clicked.
 */
class WebLinkClickListener implements View.OnClickListener {
    final SalaryPlanDetailActivity activity;
    final String url;

    WebLinkClickListener(SalaryPlanDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(View v) {
        ActivityNavigator.gotoWebActivity(activity, this.url);
    }
}
