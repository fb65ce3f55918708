/*
 * Record screen with a single tab tagged JOIN that holds a JoinRecordListFragment. The fragment is
 * given this activity's PRODUCT_ID extra. setupTabs hides the tab bar and selects the tab whose
 * tag equals the record_type extra, and JOIN is the only tag that can match.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsActivity;
import com.priratra.finance.activity.InvestRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class FinancePlanInvestRecordActivity extends InvestRecordActivity {

	/**
	 * 传给子页面的参数
	 */
	private Bundle buildTabArguments() {
		Bundle bundle = new Bundle();
		bundle.putString("PRODUCT_ID", getIntent()
				.getStringExtra("PRODUCT_ID"));
		return bundle;
	}

	@Override
	protected List<BaseTabsActivity.TabInfo> createTabs() {
		// Only one tab is built, so the hidden tab bar loses nothing.
		List<BaseTabsActivity.TabInfo> tabInfos = new ArrayList<BaseTabsActivity.TabInfo>();
		BaseTabsActivity.TabInfo joinRecordInfo = new BaseTabsActivity.TabInfo();
		joinRecordInfo.fragment = new JoinRecordListFragment();
		joinRecordInfo.fragment.setArguments(buildTabArguments());
		joinRecordInfo.titleResId = R.string.join_numbers_title;
		joinRecordInfo.tag = "JOIN";
		tabInfos.add(joinRecordInfo);
		return tabInfos;
	}

	@Override
	protected void setupTabs() {
		final String type = getIntent().getStringExtra("record_type");
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.getTabWidget().setVisibility(View.GONE);
		// A tag that matches no tab is ignored by TabHost, which leaves the current tab in place.
		tabHost.setCurrentTabByTag(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
