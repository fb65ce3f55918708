/*
 * List page of the user's reserved finance plans, built on the shared plan-list fragment with its
 * own adapter and a header text view. The header is inflated in onCreate and handed to the base
 * class through getHeaderView. After each successful plan-list request, the header shows the
 * server's description only when the list has rows. Each row adds a payment deadline, the deposit
 * paid and the amount still due. Unpaid plans also get a pay-balance button that opens the payment
 * screen.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.response.BaseResponse;
import com.priratra.finance.response.UserFinancePlanListResponse;
import com.priratra.finance.utils.CommonUtils;

public class UserReserveFinancePlanListFragment extends UserFinancePlanListFragment {

    private ReserveFinancePlanAdapter adapter;
    private TextView descView;

    @Override
    protected ListAdapterBase<?> createAdapter() {
        // The adapter is created once and reused, so repeated createAdapter calls return the same
        // instance.
        if (adapter == null) {
            adapter = new ReserveFinancePlanAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected String getListType() {
        // Same string as this fragment's tab tag in UserFinancePlanListActivity.
        return "RESERVE_PLAN";
    }

    @Override
    protected View getHeaderView() {
        // Returns null until onCreate has inflated the header.
        return descView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated without a parent, so the list can attach it later.
        descView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.user_finance_plan_reserve_header, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestSuccess(NetworkTask event) {
        // The base class handles the response first, and the empty check below reads the adapter
        // only after that.
        super.onRequestSuccess(event);
        BaseResponse response = event.response;
        switch (event.key) {
        case USER_FINANCE_PLAN_LIST:
            UserFinancePlanListResponse listResponse = (UserFinancePlanListResponse) response;
            // Example: one plan with desc "x" shows "x"; no plans, or an empty or null desc, hides
            // the header.
            if (!getListAdapter().isEmpty() && !TextUtils.isEmpty(listResponse.data.desc)) {
                descView.setText(listResponse.data.desc);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    public static class ReserveFinancePlanAdapter extends FinancePlanAdapter {

        public ReserveFinancePlanAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // The base row is built first and then extended, and the extra balance-pay line is
            // made visible on every reserved row.
            view = super.getView(position, view, parent);
            view.findViewById(R.id.balance_pay_extra_line).setVisibility(View.VISIBLE);
            UserFinancePlanListResponse.Data.FinancePlan plan = getItem(position);
            // A new listener is attached on every bind, so a recycled row always pays for the plan
            // now at this position.
            view.findViewById(R.id.btn_pay_balance).setOnClickListener(new ReservePayClickListener(this, plan));
            TextView deadline = ((TextView) view.findViewById(R.id.pay_deadline));
            deadline.setText("支付截止时间 " + plan.endPayMentTime);
            // Only UNPAID plans keep children unselected, the normal deadline icon and a visible
            // pay button. Any other status, including null, selects the children, switches to the
            // disabled icon and hides the button.
            if ("UNPAID".equals(plan.statusCode)) {
                setAllChildSelected((ViewGroup) view, false);
                deadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_deadline, 0, 0, 0);
                view.findViewById(R.id.btn_pay_balance).setVisibility(View.VISIBLE);
            } else {
                setAllChildSelected((ViewGroup) view, true);
                deadline.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pay_deadline_disable, 0, 0, 0);
                view.findViewById(R.id.btn_pay_balance).setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.field2_title)).setText("已付定金");
            ((TextView) view.findViewById(R.id.field2)).setText(CommonUtils.getMoneyString(plan.depositValue, 2, false));
            ((TextView) view.findViewById(R.id.field3_title)).setText("待付金额");
            ((TextView) view.findViewById(R.id.field3)).setText(CommonUtils.getMoneyString(plan.unRepayAmount, 2, false));
            return view;
        }

        /**
         * Only direct children are set here, and ViewGroup.setSelected passes the state on down to
         * their own children.
         */
        public void setAllChildSelected(ViewGroup view, boolean selected) {
            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setSelected(selected);
            }
        }
    }
}
