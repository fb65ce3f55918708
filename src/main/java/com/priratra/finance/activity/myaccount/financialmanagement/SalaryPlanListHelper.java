/*
 * Fills the action area of one salary-plan list row from a UserSalaryPlanInfo. Every row shows its
 * paid months, and button_type then picks whether a completion label, a deposit or top-up button,
 * or only the next invest date appears. Invest dates are appended to that same extra-info line
 * unless the plan is exiting or has exited. The action button always gets a click listener built
 * from a bundle holding the plan's button type, key, pay id and invest day, even when the button
 * is hidden.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.data.UserSalaryPlanInfo;
import com.priratra.finance.utils.DateUtils;

import java.util.Calendar;

public class SalaryPlanListHelper {

	private static void appendInvestDate(final Fragment fragment, final TextView textView, final int stringId,
	        final String investDate, final String status) {
		// Skips the date when it is empty or when status_cn says the plan is exiting or has
		// already exited.
		if (!TextUtils.isEmpty(investDate) && !"退出中".equals(status) && !"已退出".equals(status)) {
			final Calendar investCalendar = DateUtils.getCalendar(investDate);
			// Only month and day are shown, in the MM月dd日 pattern.
			final String investDateString = DateUtils.printCalendarByPattern(investCalendar, "MM月dd日");
			// The space separates the date from the pay-months text that is already in the view.
			textView.append(" ");
			textView.append(fragment.getString(stringId, investDateString));
		}
	}

	public static void setListExtraAction(final Fragment fragment,
	        final UserSalaryPlanListFragment.UserSalaryPlanListAdapter.ViewHolder viewHolder,
	        final UserSalaryPlanInfo sp) {
		// All three views are hidden first, so nothing from an earlier bind of this holder stays
		// visible. extraInfo is then shown again at once, and each case below turns on only what
		// it needs.
		viewHolder.action.setVisibility(View.GONE);
		viewHolder.extraInfo.setVisibility(View.GONE);
		viewHolder.description.setVisibility(View.GONE);
		viewHolder.extraInfo.setVisibility(View.VISIBLE);
		viewHolder.extraInfo.setText(fragment.getString(R.string.user_salary_plan_list_pay_months, sp.pay_months));
		// A null button_type throws NullPointerException in this string switch. Unknown values
		// fall to default and show only the pay months.
		switch (sp.button_type) {
		case "yjwc":
			viewHolder.description.setVisibility(View.VISIBLE);
			viewHolder.description.setText("完成投资");
			break;
		case "ljzf":
			viewHolder.action.setVisibility(View.VISIBLE);
			viewHolder.action.setText("去存款");
			appendInvestDate(fragment, viewHolder.extraInfo, R.string.user_salary_plan_list_invest_date,
			        sp.invest_time, sp.status_cn);
			break;
		case "bcjr":
			viewHolder.action.setVisibility(View.VISIBLE);
			viewHolder.action.setText("补充加入");
			appendInvestDate(fragment, viewHolder.extraInfo, R.string.user_salary_plan_list_invest_date,
			        sp.invest_time, sp.status_cn);
			break;
		case "none":
			appendInvestDate(fragment, viewHolder.extraInfo, R.string.user_salary_plan_list_next_invest_date,
			        sp.next_invest_time, sp.status_cn);
			break;
		default:
			break;
		}
		final Bundle bundle = new Bundle();
		bundle.putString("extraButtonType", sp.button_type);
		bundle.putString("extraSalaryPlanKey", sp.my_plan_key);
		bundle.putString("extraPayID", sp.auto_invest_id);
		bundle.putString("extraPayDate", sp.invest_day);
		viewHolder.action.setOnClickListener(new AccountGatedLaunchListener(fragment, bundle));

	}

}
