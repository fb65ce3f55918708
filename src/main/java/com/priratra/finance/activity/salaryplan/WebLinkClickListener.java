/*
 * Click listener that opens the stored URL through IntentNavigator.gotoWebActivity, using the
 * detail activity as the context for navigation.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;

import com.priratra.finance.ui.IntentNavigator;

class WebLinkClickListener implements View.OnClickListener {
    final SalaryPlanDetailActivity activity;
    final String url;

    WebLinkClickListener(SalaryPlanDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(View v) {
        IntentNavigator.gotoWebActivity(activity, this.url);
    }
}
