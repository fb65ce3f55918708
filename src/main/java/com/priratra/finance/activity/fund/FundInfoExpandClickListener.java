/*
 * A click caps summaryView at 4 lines and shows expandView again only while expandView is GONE. If
 * expandView is already visible, the click changes nothing, so repeated clicks are harmless.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

class FundInfoExpandClickListener implements View.OnClickListener {
    final FundInfoActivity activity;

    FundInfoExpandClickListener(FundInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.expandView.getVisibility() == View.GONE) {
            activity.summaryView.setMaxLines(4);
            activity.expandView.setVisibility(View.VISIBLE);
        }
    }
}
