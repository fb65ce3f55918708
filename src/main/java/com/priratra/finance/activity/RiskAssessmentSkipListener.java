/*
 * Click handler for the risk assessment skip control in WebActivity, which also logs each click to
 * analytics.
 */
package com.priratra.finance.activity;

import android.view.View;

import com.priratra.finance.utils.AnalyticsEvents;

class RiskAssessmentSkipListener implements View.OnClickListener {

    final WebActivity activity;

    RiskAssessmentSkipListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls showSkipRiskDialog first, then records the RiskAssessmentSkip analytics event.
     */
    public void onClick(View view) {
        this.activity.showSkipRiskDialog();
        AnalyticsEvents.onEvent("RiskAssessmentSkip");
    }
}
