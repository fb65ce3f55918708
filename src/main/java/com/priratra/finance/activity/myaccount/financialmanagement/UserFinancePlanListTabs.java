/*
 * Hosts the three finance-plan tabs in order: held, exiting and exited, each tag equal to its
 * fragment's list type. When the plan detail screen started with request code 103 returns
 * RESULT_OK, the tab being shown reloads.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Intent;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsFragment;
import com.priratra.finance.activity.PullToRefreshListFragment;

import java.util.ArrayList;
import java.util.List;

public class UserFinancePlanListTabs extends BaseTabsFragment {
    


    @Override
    protected List<FragmentTabInfo> createTabs() {
        List<BaseTabsFragment.FragmentTabInfo> list = new ArrayList<BaseTabsFragment.FragmentTabInfo>();

        FragmentTabInfo holdTab = new FragmentTabInfo();
        holdTab.fragment = new UserHoldFinancePlanListFragment();
        holdTab.titleResId = R.string.user_finance_plan_hold;
        holdTab.tag = "HOLD_PLAN";
        list.add(holdTab);

        FragmentTabInfo exitingTab = new FragmentTabInfo();
        exitingTab.fragment = new UserExitingFinancePlanListFragment();
        exitingTab.titleResId = R.string.user_finance_plan_exiting;
        exitingTab.tag = "EXITING_PLAN";
        list.add(exitingTab);

        FragmentTabInfo exitedTab = new FragmentTabInfo();
        exitedTab.fragment = new UserExitedFinancePlanListFragment();
        exitedTab.titleResId = R.string.user_finance_plan_exited;
        exitedTab.tag = "EXIT_PLAN";
        list.add(exitedTab);
        
        return list;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The base class handles the result first; the refresh below reloads only the current tab,
    	// so the other tabs keep their data until they are reloaded.
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch (requestCode) {
    	// 103 is the request code UserFinancePlanListFragment.onItemClick uses for the detail
    	// screen; other request codes and other result codes do nothing here.
    	case 103:
    		switch (resultCode) {
    		// getCurrentFragment() must return a PullToRefreshListFragment, or this cast throws.
    		case Activity.RESULT_OK:
    			((PullToRefreshListFragment) getCurrentFragment()).refresh(true);;
    			break;
    		}
    		break;
    	}
    	
    }

}
