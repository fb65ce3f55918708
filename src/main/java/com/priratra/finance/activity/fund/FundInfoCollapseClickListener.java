/*
 * On click, lets the activity's summaryView grow to 100 lines and hides expandView, undoing the
 * 4-line cap that FundInfoExpandClickListener applies.
 */
package com.priratra.finance.activity.fund;

import android.view.View;

class FundInfoCollapseClickListener implements View.OnClickListener {
    final FundInfoActivity activity;

    FundInfoCollapseClickListener(FundInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.summaryView.setMaxLines(100);
        activity.expandView.setVisibility(View.GONE);
    }
}
