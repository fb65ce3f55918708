/*
 * Tab list of finance plans the user currently holds, requested with type HOLD_PLAN. Its adapter
 * adds earned profit in orange, expected yearly yield, a maturity line and an action button. The
 * button's title, enabled state and click handling come from the FinancePlanStatus computed for
 * each plan.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.DateUtils;

public class UserHoldFinancePlanListFragment extends
                                            UserFinancePlanListFragment {

    /**
     * Inner, not static, so each instance is tied to the fragment instance that created it, which
     * it exposes as fragment.
     */
    public class HoldPlanAdapter extends FinancePlanAdapter {
        final UserHoldFinancePlanListFragment fragment = UserHoldFinancePlanListFragment.this;

        public HoldPlanAdapter(Context context) {
            super(context);
        }

        /**
         * An empty action title hides the button; visibility is set in both branches because a
         * recycled row may carry the previous plan's button state.
         */
        private void bindAction(TextView actionBtn, FinancePlanStatus.FinancePlanAction action) {
            if (TextUtils.isEmpty(action.title)) {
                actionBtn.setVisibility(View.GONE);
            } else {
                actionBtn.setVisibility(View.VISIBLE);
                actionBtn.setText(action.title);
                actionBtn.setEnabled(action.enabled);
                // A new listener is created on each bind so the click carries this row's current
                // action.
                actionBtn.setOnClickListener(new HoldPlanActionClickListener(this, action));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            UserFinancePlanListResponse.Data.FinancePlan item = (UserFinancePlanListResponse.Data.FinancePlan) getItem(position);

            TextView title2 = (TextView) view.findViewById(R.id.title2);
            title2.setText("已赚金额");

            TextView value2 = (TextView) view.findViewById(R.id.value2);
            value2.setText(DataConverter.getMoneyString(item.profit, 2, false));
            value2.setTextColor(context.getResources().getColor(R.color.orange_v3_0));
            
            TextView title3 = (TextView) view.findViewById(R.id.title3);
            title3.setText("预期年收益");

            TextView value3 = (TextView) view.findViewById(R.id.value3);
            value3.setText(TextSpanUtils.getText(item.interest, "%"));

            TextView extraInfo = (TextView) view.findViewById(R.id.extra_info);
            if (!TextUtils.isEmpty(item.endLockingTime)) {
                // Category OLD, in any letter case, ends the line with 到期; every other category
                // ends it with 到期自动退出. The date is parsed by DateUtils and printed as yyyy年MM月dd日
                // before that suffix.
                String text = "OLD".equalsIgnoreCase(item.category) ? "到期" : "到期自动退出";
                text = DateUtils.printCalendarByPattern(
                        DateUtils.getCalendar(item.endLockingTime),
                        "yyyy年MM月dd日") + text;
                extraInfo.setText(text);
            }

            // The action wrapper is shown on every held row; bindAction then decides whether the
            // button inside it is visible.
            view.findViewById(R.id.uplan_action_btn_wrapper).setVisibility(View.VISIBLE);

            FinancePlanStatus status = FinancePlanStatus.getUserFinancePlanStatus(item);
            bindAction((TextView) view.findViewById(R.id.action_btn), status.action);

            return view;
        }
    }

    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new HoldPlanAdapter(getActivity());
    }

    @Override
    protected String getListType() {
        return "HOLD_PLAN";
    }

}
