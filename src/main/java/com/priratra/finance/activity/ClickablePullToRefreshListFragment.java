/*
 * Pull-to-refresh list fragment whose subclasses receive row taps. After the base view is built it
 * gives the list an empty selector and a zero cache color hint, then registers this fragment as
 * the item click listener.
 */
package com.priratra.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.priratra.finance.R;

public abstract class ClickablePullToRefreshListFragment extends
		PullToRefreshListFragment implements
		AdapterView.OnItemClickListener {
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.getRefreshableView().setSelector(R.drawable.empty_list_selector);
		listView.setCacheColorHint(0);
		bindItemClickListener(this);
	}

}
