/*
 * Click listener for a link on the plan detail screen: it opens the URL fixed at construction in
 * the app's web activity, using the detail activity as context.
 */
package com.priratra.finance.activity.salaryplan;

import android.view.View;
import android.view.View.OnClickListener;

import com.priratra.finance.ui.IntentNavigator;

class DetailLinkClickListener implements OnClickListener {
    final SalaryPlanDetailActivity activity;
    final String url;

    DetailLinkClickListener(SalaryPlanDetailActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.gotoWebActivity(activity, url);
    }
}
