/*
 * Builds the loan-transfer list screen. It inflates fragment_loan, adds three sort tabs to the
 * OrderTabwidget and places a LoanTransferListFragment in R.id.loan_list as a child fragment. The
 * list fragment becomes the widget's order listener before the first tab is clicked, so any order
 * change raised by that click reaches it.
 */
package com.priratra.finance.activity.loantransfer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.finance.BaseFragment;
import com.priratra.finance.R;
import com.priratra.finance.activity.loan.OrderTabView;
import com.priratra.finance.activity.loan.OrderTabwidget;

public class LoanTransferFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_loan, container, false);

		OrderTabwidget orderTabwidget = (OrderTabwidget) root.findViewById(R.id.order_tabwidget);

		// The first tab gets a boolean, while the other two get a direction string: "DESC" for
		// rate and "ASC" for remaining term.
		OrderTabView orderTabView = new OrderTabView(getActivity(), "TRANSFER_CREATE_TIME", true);
		orderTabView.setText("综合排序");
		orderTabwidget.addView(orderTabView);

		orderTabView = new OrderTabView(getActivity(), "TRANSFER_INTEREST", "DESC");
		orderTabView.setText("按利率");
		orderTabwidget.addView(orderTabView);

		orderTabView = new OrderTabView(getActivity(), "TRANSFER_LEFTPHASECOUNT", "ASC");
		orderTabView.setText("按期限");
		orderTabwidget.addView(orderTabView);

		FragmentManager manager = getChildFragmentManager();
		LoanTransferListFragment listFragment = new LoanTransferListFragment();
		orderTabwidget.setOnOrderChangeListener(listFragment);

		orderTabwidget.getChildAt(0).performClick();
		manager.beginTransaction().replace(R.id.loan_list, listFragment, "LIST_FRAGMENT").commitAllowingStateLoss();
		return root;
	}
}
