/*
 * Lists the user's salary plans. getQueryParam gives the base list fragment the parameter and
 * service key to fetch with, and createAdapter supplies the adapter that draws each
 * UserSalaryPlanInfo row. Tapping a row opens UserSalaryPlanDetailActivity with that plan's
 * my_plan_key. A RESULT_OK for request code 50 reloads the list through refresh(true).
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.data.UserSalaryPlanInfo;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserSalaryPlanListParam;
import com.priratra.finance.ui.IntentNavigator;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

/**
 * 月薪计划列表
 */
public class UserSalaryPlanListFragment extends BaseFinancePlanListFragment {

	@Override
	protected ListAdapterBase<?> createAdapter() {
		return new UserSalaryPlanListAdapter(getActivity());
	}

	/**
	 * A new request object is built on each call. The list param carries no fields set here, and
	 * the service key selects the endpoint.
	 */
	@Override
	public ProductListRequest getQueryParam() {
		ProductListRequest param = new ProductListRequest();
		param.productListParam = new UserSalaryPlanListParam();
		param.serviceMap = ServiceMap.USER_AUTO_INVEST_LIST;
		return param;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items that are not UserSalaryPlanInfo are ignored, so tapping them opens nothing.
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof UserSalaryPlanInfo) {
			Bundle extra = new Bundle();
			// The extra name has to match the one UserSalaryPlanDetailActivity reads in onCreate.
			extra.putString("userSalaryPlanKey",
					((UserSalaryPlanInfo) item).my_plan_key);
			IntentNavigator.startActivity(getActivity(),
					UserSalaryPlanDetailActivity.class, extra);
		}
	}

	public class UserSalaryPlanListAdapter extends
			ListAdapterBase<UserSalaryPlanInfo> {

		/**
		 * Matches the "MM-dd" shape of invest_day, which is the same pattern the detail screen's
		 * formatDay parses.
		 */
		private final String dateFormat = "MM-dd";

		public UserSalaryPlanListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// A holder is created and stored as the tag only when a view is first inflated.
			// Recycled views reuse their holder, so every field below has to be set on each call
			// to avoid showing an earlier item's values.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.user_finance_list_item,
						parent, false);
				convertView.setTag(new ViewHolder(convertView));
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Set visible on every bind, before SalaryPlanListHelper.setListExtraAction handles
			// this row's extra action below.
			holder.extraLayout.setVisibility(View.VISIBLE);

			UserSalaryPlanInfo info = (UserSalaryPlanInfo) getItem(index);

			holder.name.setText(info.auto_plan);
			holder.status.setText(info.status_cn);

			holder.titleMonthInvest.setText("月投资金额");
			// The monthly amount is formatted with 0 decimals, while earned income below uses 2.
			holder.valueMonthInvest.setText(DataConverter.getMoneyString(
					info.month_invest, 0, true));

			holder.titleAlreadyIncome.setText("已赚金额");
			holder.valueAlreadyIncome.setText(DataConverter.getMoneyString(
					info.already_income, 2, false));
			holder.valueAlreadyIncome.setTextColor(context.getResources()
					.getColor(R.color.orange_v3_0));

			holder.titleInvestDate.setText("每月支付日");
			if (!TextUtils.isEmpty(info.invest_day)) {
				// The day of month is taken from the parsed calendar, so "03-15" shows "15". An
				// empty invest_day shows "--" instead.
				Calendar calendar = DateUtils.getCalendarByPattern(
						info.invest_day, dateFormat);
				holder.valueInvestDate.setText(calendar.get(Calendar.DAY_OF_MONTH)
						+ "");
			} else {
				holder.valueInvestDate.setText("--");
			}

			SalaryPlanListHelper.setListExtraAction(UserSalaryPlanListFragment.this, holder, info);

			// The last row hides its divider, and every other row shows it again in case it was
			// recycled from a last row.
			holder.divider.setVisibility(isLastPosition(index) ? View.GONE
					: View.VISIBLE);

			return convertView;
		}

		public class ViewHolder {

			@Bind(R.id.name)
			TextView name;

			@Bind(R.id.status)
			TextView status;

			@Bind(R.id.title1)
			TextView titleMonthInvest;

			@Bind(R.id.value1)
			TextView valueMonthInvest;

			@Bind(R.id.title2)
			TextView titleAlreadyIncome;

			@Bind(R.id.value2)
			TextView valueAlreadyIncome;

			@Bind(R.id.title3)
			TextView titleInvestDate;

			@Bind(R.id.value3)
			TextView valueInvestDate;

			@Bind(R.id.uplan_action_btn_wrapper)
			View extraLayout;

			@Bind(R.id.action_btn)
			TextView action;

			@Bind(R.id.extra_info)
			TextView extraInfo;

			@Bind(R.id.description)
			TextView description;

			@Bind(R.id.divider)
			View divider;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 50 refreshes the list. Results that are not OK go to
		// super, and OK results with other codes are neither refreshed nor forwarded.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 50:
				refresh(true);
				break;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
