/*
 * Two-tab screen on BaseTabsActivity whose createTabs supplies CollectPaymentFragment and then
 * IncomeDetailFragment in that order. Each tab's tag and title come from one string resource.
 */
package com.priratra.finance.activity.myaccount;

import android.os.Bundle;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsActivity;

import java.util.ArrayList;
import java.util.List;

public class BackAccountActivity extends BaseTabsActivity {
	
	@Override
	protected List<TabInfo> createTabs() {
		List<TabInfo> tabsInfo = new ArrayList<>();

		TabInfo tabInfo;
		
		tabInfo = new TabInfo();
		tabInfo.fragment = new CollectPaymentFragment();
		// The tag is the resolved string, so it follows the current locale just as the title does.
		tabInfo.tag = getString(R.string.backaccount_stats);
		tabInfo.titleResId = R.string.backaccount_stats;
		tabsInfo.add(tabInfo);
		
		tabInfo = new TabInfo();
		tabInfo.fragment = new IncomeDetailFragment();
		tabInfo.tag = getString(R.string.benefit_stats);
		tabInfo.titleResId = R.string.benefit_stats;
		tabsInfo.add(tabInfo);
		
		return tabsInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.user_backaccount);
	}
}
