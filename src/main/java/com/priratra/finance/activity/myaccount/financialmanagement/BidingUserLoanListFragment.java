/*
 * Shows the user's loans that are still in bidding. The fragment asks for the list type BID_LOAN
 * and fills its rows with BidingLoanAdapter. That adapter lets the parent adapter build each row,
 * then hides the status label and relabels the three title and value pairs: original amount,
 * annual rate with a % unit, and term with a month unit.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.ListAdapterBase;
import com.priratra.finance.activity.TextSpanUtils;
import com.priratra.finance.response.UserLoanListResponse;
import com.priratra.finance.utils.DataConverter;

public class BidingUserLoanListFragment extends UserLoanListFragment {

    @Override
    protected ListAdapterBase<?> createAdapter() {
        return new BidingLoanAdapter(this.getActivity());
    }

    @Override
    protected String getListType() {
        return "BID_LOAN";
    }

    public static class BidingLoanAdapter extends UserLoanListAdapter {

        public BidingLoanAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserLoanListResponse.Data.Loan loan = getItem(position);
            // The parent row must contain status, title1 to title3 and value1 to value3, or
            // findViewById returns null and the setters below throw.
            View v = super.getView(position, convertView, parent);
            TextView tvState = (TextView) v.findViewById(R.id.status);
            tvState.setVisibility(View.GONE);
            // 原始投资金额
            TextView title1 = ((TextView) v.findViewById(R.id.title1));
            title1.setText("原始投资金额");
            TextView value1 = ((TextView) v.findViewById(R.id.value1));
            value1.setText(DataConverter.getMoneyString(Double.valueOf(loan.amount), 2, true));
            // 年利率
            TextView title2 = ((TextView) v.findViewById(R.id.title2));
            title2.setText("年利率");
            TextView value2 = ((TextView) v.findViewById(R.id.value2));
            // TextSpanUtils.getText joins the raw value with its unit; for example an interest of
            // 8.5 is shown with the "%" unit, and a term of 12 with "个月".
            value2.setText(TextSpanUtils.getText(loan.interest, "%"));
            // 期限
            TextView title3 = ((TextView) v.findViewById(R.id.title3));
            title3.setText("期限");
            TextView value3 = ((TextView) v.findViewById(R.id.value3));
            value3.setText(TextSpanUtils.getText(loan.termsintotal, "个月"));
            return v;
        }
    }

}
