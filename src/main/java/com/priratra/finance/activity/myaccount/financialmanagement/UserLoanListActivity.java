/*
 * Tabbed screen that lists the user's loans in three pages: repaying, bidding and being
 * transferred. The tab named by the launching intent's type extra is shown first. The title bar's
 * right button toggles the repaying list between its display modes. The title bar is redrawn after
 * creation, after each tab change and after each right-button press, so its label (transfer or
 * complete) follows that mode. When a transfer changes, the repaying and transferring lists are
 * both refreshed.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.widget.TabWidget;

import com.priratra.finance.R;
import com.priratra.finance.activity.BaseTabsActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.activity.loantransfer.TransferChangedListener;

import java.util.ArrayList;
import java.util.List;

public class UserLoanListActivity extends BaseTabsActivity implements TransferChangedListener{

    @Override
    protected List<TabInfo> createTabs() {
        // Tab order fixes the pager positions: 0 is repaying, 1 is bidding and 2 is transferring.
        // Each fragment gets a type argument equal to its tab tag.
        List<TabInfo> list = new ArrayList<TabInfo>();

        TabInfo tab = new TabInfo();
        tab.fragment = new RepayingUserLoanListFragment();
        tab.fragment.setArguments(createTabArguments("REPAYING_LOAN"));
        tab.titleResId = R.string.user_loan_repaying;
        tab.tag = "REPAYING_LOAN";
        list.add(tab);

        tab = new TabInfo();
        tab.fragment = new BidingUserLoanListFragment();
        tab.fragment.setArguments(createTabArguments("BID_LOAN"));
        tab.titleResId = R.string.user_loan_biding;
        tab.tag = "BID_LOAN";
        list.add(tab);

        tab = new TabInfo();
        tab.fragment = new TransferingUserLoanListFragment();
        tab.fragment.setArguments(createTabArguments("OF_TRANSFERRED"));
        tab.titleResId = R.string.user_loan_transfering;
        tab.tag = "OF_TRANSFERRED";
        list.add(tab);
        return list;
    }
    
    /**
     * The fragment of the page now shown.
     */
    private Fragment getCurrentFragment() {
        // The lookup uses the pager's current index, so it follows the visible page rather than
        // the tab host's tag.
        return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem());
    }

    /**
     * Wraps the tab tag in a Bundle under the key type, for the fragment to read.
     */
    private Bundle createTabArguments(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }

    protected void initTabWidget(TabWidget tabWidget) {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_loan);
        // The caller picks the opening tab by passing one of the three tab tags as the type extra.
        String tabTag = getIntent().getStringExtra("type");
        tabHost.setCurrentTabByTag(tabTag);
        // The title bar is drawn after the tab is set, so the button matches the page actually
        // showing; updateTitleBar treats an empty tag as the repaying tab.
        updateTitleBar();
    }
    
    /**
     * The right button toggles display mode only when getCurrentFragment() returns the repaying list
     * fragment. For other fragments it only redraws the title bar.
     */
    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof RepayingUserLoanListFragment){
            RepayingUserLoanListFragment repayingLoanList = (RepayingUserLoanListFragment)fragment;
            repayingLoanList.toggleDisplayMode();
        }
        // Redrawing afterwards swaps the button label to match the mode the fragment is now in.
        updateTitleBar();
    };
    
    /**
     * Returns false unless getCurrentFragment() returns the repaying list fragment and that fragment
     * reports transfer mode.
     */
    private boolean isInTransferMode() {
        boolean inTransferMode = false;
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof RepayingUserLoanListFragment){
            RepayingUserLoanListFragment repayingLoanList = (RepayingUserLoanListFragment)fragment;
            inTransferMode = repayingLoanList.inTransferMode();
        }
        return inTransferMode;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        // Entering the repaying tab resets its display mode, so the title bar drawn below starts
        // from that reset state.
        if("REPAYING_LOAN".equals(tabId)){
            // Relies on getCurrentFragment() returning a RepayingUserLoanListFragment whenever this tab is
            // selected. Any other type throws ClassCastException.
            RepayingUserLoanListFragment repayingLoanList = (RepayingUserLoanListFragment)getCurrentFragment();
            repayingLoanList.resetDisplayMode();
        }
        updateTitleBar();
    }

    private void updateTitleBar() {
        String tabId = tabHost.getCurrentTabTag();
        // A null or empty tag is treated as the repaying tab, which is the first tab.
        if(TextUtils.isEmpty(tabId)){
            tabId = "REPAYING_LOAN";
        }
        
        if("REPAYING_LOAN".equals(tabId)){
            // Example: in transfer mode the right button reads complete, otherwise it reads
            // transfer, both in dark blue. Other tabs get a title bar without these button
            // settings.
            if(isInTransferMode()){
                setTitleBar(R.string.my_loan, true, R.string.complete, -1,
                        getResources().getColor(R.color.dark_blue));
            }else{
                setTitleBar(R.string.my_loan, true, R.string.transfer, -1,
                        getResources().getColor(R.color.dark_blue));
            }
        }else{
            setTitleBar(R.string.my_loan, true);
        }
    }

    @Override
    public void onTransferChanged() {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
        // Every page is checked, not just the visible one, so both lists reload even when
        // off-screen, while the bidding list is left as it is.
        for(int i = 0; i < adapter.getCount(); i++){
            Fragment fragment = adapter.getItem(i);
            if(fragment instanceof RepayingUserLoanListFragment
                    || fragment instanceof TransferingUserLoanListFragment){
                ((PullToRefreshListFragment)fragment).refresh(true);
            }
        }
    }
}
