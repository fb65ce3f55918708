/*
 * Any click on the view calls refresh(true) on the owning pull-to-refresh list fragment.
 */
package com.priratra.finance.activity;

import android.view.View;

class PullRefreshClickListener implements View.OnClickListener {

    final PullToRefreshListFragment fragment;

    PullRefreshClickListener(PullToRefreshListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.refresh(true);
    }
}
