/*
 * Hosts the three loan lists as tabs tagged REPAYING_LOAN, BID_LOAN and OF_TRANSFERRED, and keeps
 * the host activity's right-hand text in step with the visible tab. That text is a mode label only
 * on the repaying tab; it is cleared on the other tabs and when this fragment stops.
 * toggleLoanMode and tab changes flip or reset the repaying list's mode and then refresh the
 * label. onTransferChanged forwards a transfer change to each tab fragment that listens for one.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseFragmentSwitcher;
import com.priratra.finance.activity.BaseTabsFragment;
import com.priratra.finance.activity.loantransfer.LoanTransferChangeListener;

import java.util.ArrayList;
import java.util.List;

public class UserLoanListTabs extends BaseTabsFragment implements LoanTransferChangeListener {

  /**
   * The host activity must be a BaseFragmentSwitcher. In transfer mode the label offers
   * R.string.all, and otherwise R.string.transferable.
   */
  private void updateRightText() {
    BaseFragmentSwitcher activity = (BaseFragmentSwitcher) getActivity();
    
    if (getCurrentFragment() instanceof RepayingUserLoanListFragment) {
      activity.setRightText(((RepayingUserLoanListFragment) getCurrentFragment()).inTransferMode()
        ? R.string.all : R.string.transferable);
    } else {
      activity.setRightText("");
    }
  }

  /**
   * The tags equal the loan type strings that UserLoanDetailActivity checks and that onTabChanged
   * compares against.
   */
  @Override
  protected List<FragmentTabInfo> createTabs() {
    List<FragmentTabInfo> list;
    list = new ArrayList<>();

    FragmentTabInfo fragmentTabInfo;

    fragmentTabInfo = new FragmentTabInfo();
    fragmentTabInfo.fragment = new RepayingUserLoanListFragment();
    fragmentTabInfo.titleResId = R.string.user_loan_repaying;
    fragmentTabInfo.tag = "REPAYING_LOAN";
    list.add(fragmentTabInfo);

    fragmentTabInfo = new FragmentTabInfo();
    fragmentTabInfo.fragment = new BidingUserLoanListFragment();
    fragmentTabInfo.titleResId = R.string.user_loan_biding;
    fragmentTabInfo.tag = "BID_LOAN";
    list.add(fragmentTabInfo);

    fragmentTabInfo = new FragmentTabInfo();
    fragmentTabInfo.fragment = new TransferingUserLoanListFragment();
    fragmentTabInfo.titleResId = R.string.user_loan_transfering;
    fragmentTabInfo.tag = "OF_TRANSFERRED";
    list.add(fragmentTabInfo);

    return list;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    updateRightText();
  }
  
  /**
   * Clears the label before super.onStop, so it does not stay on the activity once this fragment
   * is no longer visible.
   */
  @Override
  public void onStop() {
    ((BaseFragmentSwitcher) getActivity()).setRightText("");
    super.onStop();
  }
  
  @Override
  public void onTabChanged(String tabId) {
    super.onTabChanged(tabId);

    // The cast assumes the current fragment under the REPAYING_LOAN tag is a
    // RepayingUserLoanListFragment, which createTabs guarantees.
    if ("REPAYING_LOAN".equals(tabId)) {//reset to default mode 
      ((RepayingUserLoanListFragment) getCurrentFragment()).resetDisplayMode();
    }
    // Refreshed after the reset, so the label matches the repaying list's default mode.
    updateRightText();
  }
  
  /**
   * Visits every page the pager adapter reports and forwards only to fragments that implement
   * LoanTransferChangeListener.
   */
  @Override
  public void onTransferChanged() {

    FragmentPagerAdapter adapter = getPagerAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      Fragment fragment = adapter.getItem(i);
      if (fragment instanceof LoanTransferChangeListener) {
        ((LoanTransferChangeListener) fragment).onTransferChanged();
      }
    }
  }
  
  /**
   * Only the repaying list has a display mode; on the other tabs this just refreshes the label.
   */
  public void toggleLoanMode() {
    Fragment fragment = getCurrentFragment();
    if (fragment instanceof RepayingUserLoanListFragment) {
      ((RepayingUserLoanListFragment) fragment).toggleDisplayMode();
    }
    updateRightText();
  }
}
