/*
 * Shows the user's finance plans in three tabs (held, reserved and exiting), each backed by a
 * fragment that receives its own tag as a "type" argument. onCreate selects the tab whose tag
 * matches the launching intent's "type" extra. onNewIntent refreshes the fragment on the current
 * page when the new intent carries "flag_refresh", which the balance pay screen sends after a
 * payment.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;

import java.util.ArrayList;
import java.util.List;

public class UserFinancePlanListActivity extends BaseTabsActivity {

	private Bundle buildTabArguments(String extra) {
		Bundle args = new Bundle();
		args.putString("type", extra);
		return args;
	}

	private void selectTabFromIntent() {
		Intent intent = getIntent();
		String extra = intent.getStringExtra("type");
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The extra selects a tab by matching one of the tags HOLD_PLAN, RESERVE_PLAN or
		// EXITING_PLAN set in createTabs.
		tabHost.setCurrentTabByTag(extra);
	}

	/**
	 * The fragment of the page now shown.
	 */
	private Fragment getCurrentFragment() {
		return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
	}

	@Override
	protected List<TabInfo> createTabs() {
		// Each tab's tag equals the "type" argument given to its fragment, so tab selection by
		// intent and the fragment's type stay in step.
		List<TabInfo> tabs = new ArrayList<BaseTabsActivity.TabInfo>();

		TabInfo info = new TabInfo();
		info.fragment = new UserHoldFinancePlanListFragment();
		info.fragment.setArguments(buildTabArguments("HOLD_PLAN"));
		info.titleResId = R.string.user_finance_plan_hold;
		info.tag = "HOLD_PLAN";
		tabs.add(info);

		info = new TabInfo();
		info.fragment = new UserReserveFinancePlanListFragment();
		info.fragment.setArguments(buildTabArguments("RESERVE_PLAN"));
		info.titleResId = R.string.user_finance_plan_reserve;
		info.tag = "RESERVE_PLAN";
		tabs.add(info);

		info = new TabInfo();
		info.fragment = new UserExitingFinancePlanListFragment();
		info.fragment.setArguments(buildTabArguments("EXITING_PLAN"));
		info.titleResId = R.string.user_finance_plan_exiting;
		info.tag = "EXITING_PLAN";
		tabs.add(info);

		return tabs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.u_plan);
		// Only the launching intent picks the tab; onNewIntent does not call this method, so a
		// later intent keeps the current tab.
		selectTabFromIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only the fragment returned by getCurrentFragment is refreshed, and only when "flag_refresh" is
		// true, as set after a payment.
		PullToRefreshListFragment fragment = (PullToRefreshListFragment) getCurrentFragment();
		if (intent.getBooleanExtra("flag_refresh", false)) {
			fragment.refresh(false);
		}
	}
	
	/**
	 * Left empty, so this class adds no setup to the tab widget.
	 */
	protected void initTabWidget(TabWidget widget) {
	}
}
