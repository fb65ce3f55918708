/*
 * Base activity for a list with filter tabs. Subclasses provide tab titles, matching tab values
 * and the list fragment. onCreate builds one tab per title, each keyed by the value at the same
 * index and backed by an empty view. It adds the list fragment once under a fixed tag. Every tab
 * change passes the selected tab value to that fragment as a filter, so the fragment must
 * implement FilterListener.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.FilterListener;
import com.priratra.finance.utils.BaseActivity;

public abstract class WithFilterTabsListActivity extends BaseActivity implements TabHost.OnTabChangeListener,
        TabHost.TabContentFactory {


    /**
     * Must hold at least as many entries as getTabTitles, since values are read by the same index.
     */
    protected abstract String[] getTabValues();

    protected abstract String[] getTabTitles();

    protected abstract Fragment createListFragment();


    @Override
    public View createTabContent(String tag) {
        // TabHost requires content for each tab, so it gets a zero-size empty view; the visible
        // list is the shared fragment.
        View v = new View(this);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_plan_list);
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        // setShowDividers exists only from Honeycomb on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        String[] titles = getTabTitles();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            View indicator = getLayoutInflater().inflate(R.layout.u_plan_tab_indicator, null);
            ((TextView) indicator.findViewById(android.R.id.text1)).setText(title);
            tabHost.addTab(tabHost.newTabSpec(getTabValues()[i]).setIndicator(indicator).setContent(this));
        }

        // The listener is set after the tabs are added, so selecting the first tab during setup
        // does not call onTabChanged.
        tabHost.setOnTabChangedListener(this);
        // A fragment restored after recreation already carries the tag, so the check prevents a
        // second list being added.
        if (getSupportFragmentManager().findFragmentByTag("list_fragment_filterable") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.u_plan_list, createListFragment(), "list_fragment_filterable");
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onTabChanged(String tabId) {
        Fragment listFragment = getSupportFragmentManager().findFragmentByTag("list_fragment_filterable");
        // A fragment that is missing or does not implement FilterListener makes each tab change
        // throw IllegalArgumentException.
        if (!(listFragment instanceof FilterListener)) {
            throw new IllegalArgumentException("fragment must implements Filterable interface");
        }
        ((FilterListener) listFragment).onFilterChanged(tabId);
    }

}
