/*
 * Tab list of finance plans being exited, requested with type EXITING_PLAN. Its adapter reuses the
 * shared row and sets column two to the amount still to be transferred out and column three to the
 * remaining claim value.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.utils.DataConverter;

public class UserExitingFinancePlanListFragment extends UserFinancePlanListFragment {

    private static class ExitingPlanAdapter extends FinancePlanAdapter {
        public ExitingPlanAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            
            UserFinancePlanListResponse.Data.FinancePlan plan = getItem(position);
            
            TextView title2 = (TextView) view.findViewById(R.id.title2);
            title2.setText("待转出金额");

			TextView value2 = (TextView) view.findViewById(R.id.value2);
			// available and remainedValue are formatted the same way as profit in the other tabs,
			// with no unit suffix, unlike the "%" columns there.
			value2.setText(DataConverter.getMoneyString(plan.available, 2, false));
			
			TextView title3 = (TextView) view.findViewById(R.id.title3);
            title3.setText("剩余债权价值");

			TextView value3 = (TextView) view.findViewById(R.id.value3);
			value3.setText(DataConverter.getMoneyString(plan.remainedValue, 2, false));
            
            return view;
        }
    }
    
    @Override
    protected String getListType() {
    	// Same string as this tab's tag in UserFinancePlanListTabs; it is sent as the type of the
    	// list query.
    	return "EXITING_PLAN";
    }
    
    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new ExitingPlanAdapter(getActivity());
    }
}
