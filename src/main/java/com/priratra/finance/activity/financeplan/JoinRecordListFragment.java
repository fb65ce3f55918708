/*
 * Lists join records for one plan through the shared InvestRecordListFragment machinery. It
 * supplies a lazily created adapter for join records, and a query for the finance-plan lenders
 * service built from the fragment's PRODUCT_ID argument and the inherited sort order.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.os.Bundle;

import com.priratra.finance.activity.InvestRecordListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.FinancePlanLendersParam;
import com.priratra.finance.response.FinancePlanLendersResponse;

public class JoinRecordListFragment extends InvestRecordListFragment {
	
	/**
	 * Delegates to setupAdapter, so every call returns the same adapter instance.
	 */
	@Override
	protected ListAdapterBase createAdapter() {
		return setupAdapter();
	}

	private static class JoinRecordAdapter extends
			RecordListAdapter<FinancePlanLendersResponse.Data.JoinRecord> {
		public JoinRecordAdapter(Context context) {
			super(context);
		}
	}

	private JoinRecordAdapter adapter4;

	/**
	 * Creates the adapter on first use with the current activity as context, then reuses it for
	 * the fragment's lifetime.
	 */
	protected JoinRecordAdapter setupAdapter() {
		if (adapter4 == null) {
			adapter4 = new JoinRecordAdapter(getActivity());
		}
		return adapter4;
	}
	
	@Override
	public ServiceRequest.ProductListRequest getQueryParam() {
		ServiceRequest.ProductListRequest result = new ServiceRequest.ProductListRequest();
		FinancePlanLendersParam param = new FinancePlanLendersParam();
		Bundle b = getArguments();
		param.id = b.getString("PRODUCT_ID");
		// The order value is inherited from the base fragment, so a sort change there reaches the
		// next query.
		param.order = order;
		result.productListParam = param;
		result.serviceMap = ServiceMap.FINANCE_PLAN_LENDERS;
		return result;
	}

}
