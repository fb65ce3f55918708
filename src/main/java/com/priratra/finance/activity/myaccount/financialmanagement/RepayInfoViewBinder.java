/*
 * Builds one row view for each repayment entry shown in an ExpandableLinearLayout. A fresh
 * single_repay_info layout is inflated per item and filled with the repay date and two amounts.
 * The row is then colored by whether the entry is repaid.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.financeplan.ExpandableLinearLayout;
import com.priratra.finance.response.UserLoanDetailResponse;
import com.priratra.finance.utils.DateUtils;

class RepayInfoViewBinder implements ExpandableLinearLayout.ItemBinder<UserLoanDetailResponse.Data.Loan.RepayInfo> {

	RepayInfoViewBinder(final UserLoanDetailActivity activity) {
		this.activity = activity;
	}

	final UserLoanDetailActivity activity;

	@Override
	public View bindView(final Context context, final UserLoanDetailResponse.Data.Loan.RepayInfo item) {
		// Inflated with a null parent, so the returned row is not attached here and is left for
		// the caller to add.
		final View layout = LayoutInflater.from(context).inflate(R.layout.single_repay_info, null);
		final TextView info1 = (TextView) layout.findViewById(R.id.info1);
		// Only the date is shown, in the yyyy-MM-dd pattern; the time of day is dropped.
		info1.setText(DateUtils.formatMillisTimeByPattern(Long.valueOf(item.actualRepayTime), "yyyy-MM-dd"));
		final TextView info2 = (TextView) layout.findViewById(R.id.info2);
		final TextView info3 = (TextView) layout.findViewById(R.id.info3);
		// Repaid entries show the amounts actually paid in orange, while the others show the
		// outstanding amounts in dark grey. All three text fields share the same color, so the
		// whole row reads as one state.
		if (item.isRepaid()) {
			info2.setText(item.repaidAmount + "元");
			info3.setText(item.repaidFee + "元");
			info1.setTextColor(context.getResources().getColor(R.color.orange_v3_0));
			info2.setTextColor(context.getResources().getColor(R.color.orange_v3_0));
			info3.setTextColor(context.getResources().getColor(R.color.orange_v3_0));
		} else {
			info2.setText(item.unRepaidAmount + "元");
			info3.setText(item.unRepaidFee + "元");
			info1.setTextColor(context.getResources().getColor(R.color.dark_grey_v3_0));
			info2.setTextColor(context.getResources().getColor(R.color.dark_grey_v3_0));
			info3.setTextColor(context.getResources().getColor(R.color.dark_grey_v3_0));
		}
		return layout;
	}
}
