/*
 * Base for the finance-plan tabs: each subclass supplies a list type and an adapter, and this
 * class turns the type into a USER_FINANCE_PLAN_LIST request and opens the plan detail screen when
 * an item is tapped. FinancePlanAdapter binds the columns every tab shares and leaves columns two
 * and three to the subclass adapters, which call super.getView first.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.myaccount.productdetail.UserUplanDetailActivity;
import com.priratra.finance.data.ServiceRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserFinancePlanListParam;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.utils.DataConverter;

public abstract class UserFinancePlanListFragment extends BaseFinancePlanListFragment {

	@Override
	public ServiceRequest.ProductListRequest getQueryParam() {
		// A new request object is built on each call, so the type always reflects the subclass's
		// getListType.
		ServiceRequest.ProductListRequest param = new ServiceRequest.ProductListRequest();
		UserFinancePlanListParam plist = new UserFinancePlanListParam();
		plist.type = getListType();
		param.productListParam = plist;
		param.serviceMap = ServiceMap.USER_FINANCE_PLAN_LIST;
		return param;
	}

	protected abstract String getListType();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserFinancePlanListResponse.Data.FinancePlan item = (UserFinancePlanListResponse.Data.FinancePlan) parent.getItemAtPosition(position);
		// Positions that have no data item give null and are ignored.
		if (item != null) {
			Intent intent = new Intent(getContext(), UserUplanDetailActivity.class);
			intent.putExtra("PLAN_ID", item.getId());
			intent.putExtra("SUBPOINT_ID", item.getSubPointId());
			intent.putExtra("TYPE", item.getType());
			// Request code 103 is the one UserFinancePlanListTabs.onActivityResult checks to
			// refresh the current tab on RESULT_OK.
			startActivityForResult(intent, 103);
		}
	}

	public static abstract class FinancePlanAdapter extends
			ListAdapterBase<UserFinancePlanListResponse.Data.FinancePlan> {

		public FinancePlanAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; only a null convertView is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_finance_list_item,
						parent, false);
			}

			UserFinancePlanListResponse.Data.FinancePlan plan = getItem(position);

			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(plan.name);

			TextView status = (TextView) convertView.findViewById(R.id.status);
			status.setText(plan.status);

			TextView title1 = (TextView) convertView.findViewById(R.id.title1);
			title1.setText("投资金额");

			TextView value1 = (TextView) convertView.findViewById(R.id.value1);
			value1.setText(DataConverter.getMoneyString(plan.amount, 0, false));

			View divider = convertView.findViewById(R.id.divider);
			// The divider is set both ways on every bind, since a recycled last row can move to
			// another position.
			divider.setVisibility(isLastPosition(position) ? View.GONE
					: View.VISIBLE);

			return convertView;
		}
	}
}
