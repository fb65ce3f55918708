/*
 * Lists reservation records for one plan using InvestRecordListFragment. It provides a lazily
 * created adapter for reservation records, and a query for the reserve-plan lenders service built
 * from the PRODUCT_ID argument and the inherited sort order.
 */
package com.priratra.finance.activity.financeplan;

import android.content.Context;
import android.os.Bundle;

import com.priratra.finance.activity.InvestRecordListFragment;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.ReserveFinancePlanLendersParam;
import com.priratra.finance.response.ReserveFinancePlanLendersResponse;

public class OrderRecordListFragment extends InvestRecordListFragment {
	
	/**
	 * Delegates to setupAdapter so the list always gets the same single adapter.
	 */
	@Override
	protected ListAdapterBase createAdapter() {
		return setupAdapter();
	}
	
	private static class OrderRecordAdapter extends RecordListAdapter<ReserveFinancePlanLendersResponse.Data.RsvRecord> {
		public OrderRecordAdapter(Context context) {
			super(context);
		}
	}

	private OrderRecordAdapter adapter5;

	/**
	 * Built on first call with the current activity as context, then reused on later calls.
	 */
	protected OrderRecordAdapter setupAdapter() {
		if (adapter5 == null) {
			adapter5 = new OrderRecordAdapter(getActivity());
		}
		return adapter5;
	}

	@Override
	public ServiceRequest.ProductListRequest getQueryParam() {
		ServiceRequest.ProductListRequest result = new ServiceRequest.ProductListRequest();
		ReserveFinancePlanLendersParam param = new ReserveFinancePlanLendersParam();
		Bundle b = getArguments();
		param.id = b.getString("PRODUCT_ID");
		param.order = order;
		result.productListParam = param;
		result.serviceMap = ServiceMap.RESERVE_FINANCE_PLAN_LENDERS;
		return result;
	}
}
