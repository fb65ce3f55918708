/*
 * Hosts the exchange list. Each onCreateView inflates the container, places a new
 * ExchangeListFragment into R.id.exchange_list under the tag LIST_FRAGMENT, and keeps it for
 * getExchangeListFragment.
 */
package com.priratra.finance.activity.exchange;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;

public class ExchangeFragment extends BaseFragment {

    private ExchangeListFragment listFragment;
    
    /**
     * Returns null until onCreateView has run.
     */
    public ExchangeListFragment getExchangeListFragment(){
	return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View fragmentView = inflater.inflate(R.layout.fragment_exchange, container, false);
	FragmentManager fm = getChildFragmentManager();
	listFragment = new ExchangeListFragment();
	fm.beginTransaction().replace(R.id.exchange_list, listFragment, "LIST_FRAGMENT").commitAllowingStateLoss();

	return fragmentView;
    }
}
