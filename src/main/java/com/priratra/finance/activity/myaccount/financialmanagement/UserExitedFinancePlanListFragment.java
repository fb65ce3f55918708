/*
 * Tab list of finance plans the user has exited, requested with type EXIT_PLAN. Its adapter keeps
 * the shared row from FinancePlanAdapter and fills the second and third columns with earned profit
 * and yield.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.utils.DataConverter;

public class UserExitedFinancePlanListFragment extends
                                              UserFinancePlanListFragment {

    private static class ExitedPlanAdapter extends
                                          FinancePlanAdapter {

        public ExitedPlanAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base adapter inflates or reuses the row and sets name, status, amount and
            // divider; only columns two and three are set here.
            View view = super.getView(position, convertView, parent);

            UserFinancePlanListResponse.Data.FinancePlan plan = getItem(position);

            TextView title2 = (TextView) view.findViewById(R.id.title2);
            title2.setText("已获收益");

            TextView value2 = (TextView) view.findViewById(R.id.value2);
            // Profit is formatted with 2 as the DataConverter argument, while the base amount
            // column uses 0.
            value2.setText(DataConverter.getMoneyString(plan.profit, 2, false));

            TextView title3 = (TextView) view.findViewById(R.id.title3);
            title3.setText("收益率");

            TextView value3 = (TextView) view.findViewById(R.id.value3);
            // interest is shown as delivered with a "%" suffix, with no number formatting applied.
            value3.setText(TextSpanUtils.getText(
                    plan.interest,
                    "%"));

            return view;
        }
    }

    @Override
    protected String getListType() {
    	return "EXIT_PLAN";
    }
    
    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new ExitedPlanAdapter(getActivity());
    }
}
