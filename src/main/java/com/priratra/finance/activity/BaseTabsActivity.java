/*
 * Base activity that pairs a TabHost strip with a ViewPager of fragments, with subclasses
 * describing the tabs through createTabs(). onCreate inflates base_tabs_layout, sets up the
 * TabHost, configures the pager, then builds the adapter (which attaches itself to the pager) and
 * feeds it the tab list. Tabs and pages are built from the same list, so tab index and page index
 * match. Because of that, a tab change moves the pager to the same position and a page swipe
 * selects the matching tab.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	/**
	 * Serves each TabInfo's fragment as a pager page and also acts as the TabHost content factory.
	 * The TabHost only gets empty placeholder views, since the real content is shown by the pager.
	 */
	private static class TabsPagerAdapter extends FragmentPagerAdapter
			implements TabHost.TabContentFactory {

		private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

		private final TabHost tabHost;
		private final ViewPager viewPager;
		private final BaseActivity activity;

		public TabsPagerAdapter(BaseActivity activity, TabHost mTabHost,
				ViewPager mViewPager) {
			super(activity.getSupportFragmentManager());
			this.activity = activity;
			tabHost = mTabHost;
			viewPager = mViewPager;
			// Registering here means the pager reads getCount() from tabInfos; the pages appear
			// once addTabs fills the list and notifies.
			viewPager.setAdapter(this);
		}

		/**
		 * Adds one tab with an inflated indicator for each entry.
		 * 
		 * @param tags
		 */
		private void addTabs(List<TabInfo> tags) {
			for (TabInfo tag : tags) {
				tabInfos.add(tag);
				// A negative id, the -1 default, selects record_tab_title, and that value is
				// written back into the caller's TabInfo.
				if (tag.layoutResId < 0) {
					tag.layoutResId = R.layout.record_tab_title;
				}
				final View viewIndicator = View.inflate(activity,
						tag.layoutResId, null);
				((TextView) viewIndicator.findViewById(android.R.id.text1))
						.setText(tag.titleResId);
				TextView textView2 = (TextView) viewIndicator
						.findViewById(android.R.id.text2);
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag.tag);
				tabSpec.setIndicator(viewIndicator).setContent(this);
				tabHost.addTab(tabSpec);
			}
			// Notified once after the loop, so the pager sees the full count matching the number
			// of tabs added.
			notifyDataSetChanged();
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(activity);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		@Override
		public Fragment getItem(int position) {
			return tabInfos.get(position).fragment;
		}
	}

	public static class TabInfo {

		/**
		 * Left at -1 to get the default record_tab_title indicator layout.
		 */
		public int layoutResId = -1;
		public int titleResId;
		public String tag;
		// can add some other field here

		public Fragment fragment;
	}

	protected TabHost tabHost;
	protected ViewPager viewPager;

	protected abstract List<TabInfo> createTabs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_tabs_layout);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to two pages on each side of the current one alive, so nearby tab fragments are
		// not rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);

		TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(this, tabHost,
				viewPager);
		// createTabs() is invoked from within onCreate, so subclasses must be able to build their
		// fragments before their own onCreate code after super runs.
		tabsPagerAdapter.addTabs(createTabs());
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		// Page position maps one to one onto tab index because both come from the same list.
		tabHost.setCurrentTab(position);
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		viewPager.setCurrentItem(position);
	}

}
