/*
 * Hosts the user's salary plan list in a pull-to-refresh fragment that queries
 * USER_AUTO_INVEST_LIST. Each plan is shown as a row with summary fields and the shared extra-line
 * buttons from UserSalaryPlanButtonBinder. Tapping a row opens the plan detail through
 * PlanItemClickListener. When the activity is brought back with the flag_fresh_list extra, as the
 * pay screen does after a successful payment, the list reloads.
 */
package com.priratra.finance.activity.myaccount.usersalaryplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.PullToRefreshListActivity;
import com.priratra.finance.activity.PullToRefreshListFragment;
import com.priratra.finance.data.UserSalaryPlanInfo;
import com.priratra.finance.data.ServiceRequest.ProductListRequest;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserSalaryPlanListParam;

/**
 * Lists the user's salary plans with pull to refresh. The list fragment is supplied by
 * createListFragment.
 */
public class UserSalaryPlanListActivity extends PullToRefreshListActivity{
    @Override
    protected PullToRefreshListFragment createListFragment() {
        return new UserSalaryPlanListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的薪计划");
    }
    /**
     * Runs when an intent reaches the already running activity. Only the flag_fresh_list extra
     * triggers a reload, and it defaults to false when absent.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("flag_fresh_list", false)) {
            PullToRefreshListFragment fragment = (PullToRefreshListFragment) findListFragment();
            fragment.refresh(false);
        }
    }

    public static class UserSalaryPlanListFragment extends PullToRefreshListFragment {

        @Override
        protected ListAdapterBase<?> createAdapter() {
            return new PlanListAdapter(getActivity());
        }

        /**
         * Builds the query the base fragment sends on each load: a new UserSalaryPlanListParam
         * with no fields set, routed to USER_AUTO_INVEST_LIST.
         */
        @Override
        public ProductListRequest getQueryParam() {
            ProductListRequest request = new ProductListRequest();
            request.productListParam = new UserSalaryPlanListParam();
            request.serviceMap = ServiceMap.USER_AUTO_INVEST_LIST;
            return request;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The base call creates listView, which the lines below configure. The empty view
            // shows a blank page when the list has no plans.
            super.onViewCreated(view, savedInstanceState);
            setEmptyView(R.layout.blank_page_layout);
            listView.setOnItemClickListener(new PlanItemClickListener(this));
            // The divider is set on the inner list returned by getRefreshableView, since listView
            // is the pull-to-refresh wrapper.
            listView.getRefreshableView().setDividerHeight(0);
        }

        public class PlanListAdapter extends ListAdapterBase<UserSalaryPlanInfo> {
            public PlanListAdapter(Context context) {
                super(context);
            }
    
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PlanViewHolder holder;
                // The six child views are looked up and cached only for a new row; recycled rows
                // reuse the holder stored in their tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.user_salary_plan_item, parent, false);
    
                    holder = new PlanViewHolder();
                    holder.termNoView = (TextView) convertView.findViewById(R.id.term_no);
                    holder.incomeView = (TextView) convertView.findViewById(R.id.field1);
                    holder.amountView = (TextView) convertView.findViewById(R.id.field2);
                    holder.monthInvestView = (TextView) convertView.findViewById(R.id.field3);
                    holder.yearIncomeView = (TextView) convertView.findViewById(R.id.field4);
                    holder.extraLineContainer = (ViewGroup) convertView.findViewById(R.id.user_salary_plan_extra_line);
                    convertView.setTag(holder);
                }
                holder = (PlanViewHolder) convertView.getTag();
                // Each item in this adapter is a UserSalaryPlanInfo.
                final UserSalaryPlanInfo item = (UserSalaryPlanInfo) getItem(position);
    
                holder.termNoView.setText(item.auto_plan);
                holder.incomeView.setText(item.already_income);
                holder.amountView.setText(item.already_amount);
                holder.monthInvestView.setText(item.month_invest);
                // A percent sign is appended to the rate, so a value of 8.5 shows as 8.5%.
                holder.yearIncomeView.setText(item.expected_year_income + "%");
    
                // The extra line is rebound from the current item on every call, so a recycled row
                // shows the buttons for the plan now at this position.
                UserSalaryPlanButtonBinder.setExtraLineStatus(getActivity(), holder.extraLineContainer,
                        item.button_type, item.invest_day, item.allow_recharge_advance_days_cn,
                        item.my_plan_key, item.auto_invest_id);
                return convertView;
            }
    
            public class PlanViewHolder {
                public TextView termNoView;
                public TextView incomeView;
                public TextView amountView;
                public TextView monthInvestView;
                public TextView yearIncomeView;
                public ViewGroup extraLineContainer;
            }
        }
    }
}
