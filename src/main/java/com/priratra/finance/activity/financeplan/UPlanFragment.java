/*
 * Fragment for the plan tab. It inflates its layout, binds the tip view with Butter Knife, and
 * places a FinancePlanListFragment in the uplan_list container through the child fragment manager.
 * Other code can push tips into the bound view through updateTipsView.
 */
package com.priratra.finance.activity.financeplan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.response.Tips;

/**
 * u计划Fragment
 * 
 */
public class UPlanFragment extends BaseFragment {

	@Bind(R.id.tip)
	TextView fundTipView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_u_plan, container, false);
		// Binding must happen before updateTipsView is used, or fundTipView is still null.
		ButterKnife.bind(this, v);
		FragmentManager fm = getChildFragmentManager();
		FinancePlanListFragment listFragment = new FinancePlanListFragment();
		// Runs on every view creation, so a fresh list fragment replaces any earlier one.
		// commitAllowingStateLoss avoids an exception if state was already saved.
		fm.beginTransaction()
				.replace(R.id.uplan_list, listFragment, "LIST_FRAGMENT")
				.commitAllowingStateLoss();

		return v;
	}

	/**
	 * Only valid after onCreateView has bound fundTipView.
	 */
	public void updateTipsView(Tips tips) {
		Tips.updateView(fundTipView, tips, getActivity());
	}

}
