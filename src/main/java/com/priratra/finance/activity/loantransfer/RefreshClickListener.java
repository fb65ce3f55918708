/*
 * On click, forces a refresh of the given pull-to-refresh list and records the NoDebtNoticeRefresh
 * analytics event.
 */
package com.priratra.finance.activity.loantransfer;

import android.view.View;

import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.utils.AnalyticsEvents;

class RefreshClickListener implements View.OnClickListener {

    final PullToRefreshListFragment listFragment;
    
    RefreshClickListener(PullToRefreshListFragment listFragment) {
        this.listFragment = listFragment;
    }
    
    @Override
    public void onClick(View v) {
        listFragment.refresh(true);
        AnalyticsEvents.onEvent("NoDebtNoticeRefresh");
    }
}
