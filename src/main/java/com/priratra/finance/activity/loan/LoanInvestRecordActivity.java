/*
 * Shows one loan's lender records in a single tab, with the tab bar hidden. createTabs builds a
 * LoanRecordListFragment whose arguments carry the intent's PRODUCT_ID. setupTabs then selects the
 * tab whose tag matches the intent's record_type extra.
 */
package com.priratra.finance.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsActivity;
import com.priratra.finance.activity.InvestRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class LoanInvestRecordActivity extends InvestRecordActivity {
    
    /**
     * Copies only PRODUCT_ID from the launching intent. A missing extra puts null into the bundle,
     * and LoanRecordListFragment then uses that null as the record id.
     */
    private Bundle buildTabArguments() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String productId = intent.getStringExtra("PRODUCT_ID");
        bundle.putString("PRODUCT_ID", productId);
        return bundle;
    }

    @Override
    protected List<TabInfo> createTabs() {
        List<TabInfo> tabs = new ArrayList<BaseTabsActivity.TabInfo>();
        TabInfo tabInfo = new TabInfo();
        tabInfo.fragment = new LoanRecordListFragment();
        tabInfo.fragment.setArguments(buildTabArguments());
        tabInfo.titleResId = R.string.join_numbers_title;
        tabInfo.tag = "LOAN";
        tabs.add(tabInfo);
        return tabs;
    }

    @Override
    protected void setupTabs() {
        Intent intent = getIntent();
        String recordType = intent.getStringExtra("record_type");
        
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        TabWidget tabWidget = tabHost.getTabWidget();
        tabWidget.setVisibility(View.GONE);
        
        // createTabs creates only the "LOAN" tag, so record_type must be "LOAN" to match it.
        tabHost.setCurrentTabByTag(recordType);
    }

}
