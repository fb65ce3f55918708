/*
 * Abstract list fragment base: after the parent pull-to-refresh fragment builds its view, it sets
 * a blank-page empty view and removes the inner list's selector highlight, dividers and footer
 * dividers.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.R;
import com.priratra.finance.activity.ClickablePullToRefreshListFragment;

abstract class BaseFinancePlanListFragment extends ClickablePullToRefreshListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list customisation runs after super.onCreateView returns, so it applies to the list
        // the parent has set up.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setEmptyView(R.layout.blank_page_layout);
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        // Zero divider height together with the transparent selector leaves row spacing and
        // pressed look to the row layouts.
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        return view;
    }
}
