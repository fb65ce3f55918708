/*
 * Fragment version of the tab/pager pairing: subclasses return FragmentTabInfo entries from
 * createTabs(), and onCreateView inflates base_tabs_layout, wires TabHost and ViewPager listeners,
 * and builds an adapter over those entries. Pages are hosted by this fragment's child fragment
 * manager, so they live inside this fragment rather than the activity. A "default_tab_tag" string
 * in the arguments selects the initial tab, and the tab listener then moves the pager to it.
 * getCurrentFragment and getPagerAdapter read the adapter back from the pager and so only work
 * after onCreateView.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	private static class FragmentTabsAdapter extends FragmentPagerAdapter
			implements TabHost.TabContentFactory {

		private final ArrayList<FragmentTabInfo> tabInfos = new ArrayList<FragmentTabInfo>();

		private final TabHost tabHost;
		private final ViewPager viewPager;
		private final FragmentActivity activity;

		public FragmentTabsAdapter(Fragment f, TabHost mTabHost,
				ViewPager mViewPager) {
			// The child fragment manager nests the page fragments under this fragment, so they are
			// managed with its lifecycle.
			super(f.getChildFragmentManager());
			// getActivity() is read once here, so the adapter must be built while the fragment is
			// attached, as onCreateView guarantees; it inflates indicators and placeholder views.
			this.activity = f.getActivity();
			tabHost = mTabHost;
			viewPager = mViewPager;
			viewPager.setAdapter(this);
		}

		/**
		 * Adds one tab with an inflated indicator for each entry.
		 * 
		 * @param tags
		 */
		private void addTabs(List<FragmentTabInfo> tags) {
			for (FragmentTabInfo tag : tags) {
				tabInfos.add(tag);
				// A negative id, the -1 default, falls back to record_tab_title, written back into
				// the entry.
				if (tag.layoutResId < 0) {
					tag.layoutResId = R.layout.record_tab_title;
				}
				final View viewIndicator = View.inflate(activity,
						tag.layoutResId, null);
				((TextView) viewIndicator.findViewById(android.R.id.text1))
						.setText(tag.titleResId);
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag.tag);
				tabSpec.setIndicator(viewIndicator).setContent(this);
				tabHost.addTab(tabSpec);
			}
			// One notification after all tabs are added keeps the pager count equal to the tab
			// count.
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

	public static class FragmentTabInfo {

		/**
		 * Left at -1 to use the default indicator layout.
		 */
		public int layoutResId = -1;
		public int titleResId;
		public String tag;
		// can add some other field here

		public Fragment fragment;
	}

	private View rootView;
	private TabHost tabHost;
	private ViewPager viewPager;

	/**
	 * returns the fragment of the current page
	 * 
	 * @return
	 */
	protected Fragment getCurrentFragment() {
		// Looks up the FragmentTabInfo at the pager's current index; with no tabs the list lookup
		// at index 0 throws.
		return ((FragmentPagerAdapter) viewPager.getAdapter())
				.getItem(viewPager.getCurrentItem());
	};
	
	/**
	 * Returns the adapter set in onCreateView; before that viewPager is still null.
	 */
	protected FragmentPagerAdapter getPagerAdapter() {
		return (FragmentPagerAdapter) viewPager.getAdapter();
	};

	protected abstract List<FragmentTabInfo> createTabs();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached to the container here; the framework attaches the returned root.
		rootView = inflater.inflate(R.layout.base_tabs_layout, container, false);
		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);

		// Runs on every view creation, so each new view gets a fresh adapter and a fresh
		// createTabs() result.
		FragmentTabsAdapter tabsAdapter = new FragmentTabsAdapter(this,
				tabHost, viewPager);
		tabsAdapter.addTabs(createTabs());

		// Selecting by tag fires onTabChanged, which moves the pager to that tab's page.
		if (getArguments() != null) {
			String default_tag = getArguments().getString("default_tab_tag");
			tabHost.setCurrentTabByTag(default_tag);
		}

		return rootView;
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
		tabHost.setCurrentTab(position);
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		viewPager.setCurrentItem(position);
	}

}
