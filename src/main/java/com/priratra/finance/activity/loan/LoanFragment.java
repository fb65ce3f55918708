/*
 * Builds the loan list screen: an order tab bar with three sort options above a child
 * LoanListFragment, which receives the order changes.
 */
package com.priratra.finance.activity.loan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;

public class LoanFragment extends BaseFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_loan, container, false);
        
        OrderTabwidget tabWidget = (OrderTabwidget) content.findViewById(R.id.order_tabwidget);
        
        // The first tab uses a different constructor, with an empty order key and true. The other
        // two pass an orderBy key and a direction: INTEREST DESC and MONTH ASC.
        OrderTabView tabView = new OrderTabView(getActivity(), "", true);
        tabView.setText("综合排序");
        tabWidget.addView(tabView);
        
        tabView = new OrderTabView(getActivity(), "INTEREST", "DESC");
        tabView.setText("按利率");
        tabWidget.addView(tabView);
        
        tabView = new OrderTabView(getActivity(), "MONTH", "ASC");
        tabView.setText("按期限");
        tabWidget.addView(tabView);
        
        FragmentManager fragmentManager = getChildFragmentManager();
        LoanListFragment listFragment = new LoanListFragment();
        // The listener must be set before the click below; otherwise the first order change goes
        // to the widget's default toast listener.
        tabWidget.setOnOrderChangeListener(listFragment);
        // Clicking the first tab selects it and sends its order keys to the list fragment before
        // the fragment transaction is committed.
        tabWidget.getChildAt(0).performClick();
        // commitAllowingStateLoss runs the replace even after state has been saved, at the cost of
        // losing this change if that state is restored.
        fragmentManager.beginTransaction().replace(R.id.loan_list, listFragment, "LIST_FRAGMENT")
                .commitAllowingStateLoss();
        return content;
    }
    

}
