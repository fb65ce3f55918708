/*
 * Shows the details of one salary plan the user holds. onCreate reads the plan key from the
 * launching intent, sends the detail request and labels the rows while the request is pending.
 * When the request succeeds, onRequestSuccess hides the blank cover and calls bindData. bindData
 * fills the rows, the status icon and the contract link, then calls updateFooter and
 * bindProfitDetail, which show or hide the pay footer and the profit panel based on status_cn.
 * Each detail row is a layout holding a child with id title and a child with id value, so each
 * lookup goes through the row first.
 */
package com.priratra.finance.activity.myaccount.financialmanagement;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.finance.R;
import com.priratra.finance.activity.BlankIfRequestFailActivity;
import com.priratra.finance.http.NetworkTask;
import com.priratra.finance.http.RequestSender;
import com.priratra.finance.http.ServiceMap;
import com.priratra.finance.param.UserSalaryPlanDetailParam;
import com.priratra.finance.response.UserSalaryPlanDetailResponse;
import com.priratra.finance.utils.DataConverter;
import com.priratra.finance.utils.NumberFormats;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserSalaryPlanDetailActivity extends BlankIfRequestFailActivity {

	/**
	 * Set in onCreate from the "userSalaryPlanKey" extra, which is the name
	 * UserSalaryPlanListFragment uses when it opens this screen.
	 */
	String planKey;

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setTitle("理财详情");
		setContentView(R.layout.activity_user_salary_plan_detail);
		UserSalaryPlanDetailParam param = new UserSalaryPlanDetailParam();
		// getStringExtra returns null when the extra is absent, and that null is put into the
		// request parameter unchanged.
		planKey = getIntent().getStringExtra("userSalaryPlanKey");
		param.my_plan_key = planKey;
		// The result comes back through onRequestSuccess under the key USER_AUTO_INVEST_DETAIL,
		// which is the only key that method handles.
		RequestSender.startRequest(param, ServiceMap.USER_AUTO_INVEST_DETAIL,
				this, new int[] { 18, 4 });

		// Titles do not depend on the response, so they are set right away and the rows are
		// already labeled before bindData fills their value children.
		setRowTitles();
	}

	// Sets the row titles before any data arrives
	private void setRowTitles() {
		((TextView) (findViewById(R.id.over).findViewById(R.id.title)))
				.setText("到期日期");
		((TextView) (findViewById(R.id.expected_year_income)
				.findViewById(R.id.title))).setText("预期年化收益");
		((TextView) (findViewById(R.id.months).findViewById(R.id.title)))
				.setText("期限");
		((TextView) (findViewById(R.id.repayment_method).findViewById(R.id.title)))
				.setText("收益处理方式");
		((TextView) (findViewById(R.id.month_invest).findViewById(R.id.title)))
				.setText("每月出借金额");
		((TextView) (findViewById(R.id.invest_day).findViewById(R.id.title)))
				.setText("每月支付日");
		((TextView) (findViewById(R.id.already_amount).findViewById(R.id.title)))
				.setText("已出借金额");
		((TextView) (findViewById(R.id.already_income).findViewById(R.id.title)))
				.setText("已赚金额");
	}

	/**
	 * The term and the income handling rows always show a fixed 12 months and reinvestment,
	 * whatever the response holds. Money fields arrive as strings and go through Double.valueOf
	 * before NumberFormats.formatDecimal, and concat_string then appends the unit.
	 */
	private void bindData(UserSalaryPlanDetailResponse response) {
		UserSalaryPlanDetailResponse.Data data = response.data;
		((TextView) findViewById(R.id.auto_plan)).setText(data.auto_plan);
		((TextView) findViewById(R.id.start))
				.setText("交易时间："
						+ DataConverter.timeStampToDatetimeString(data.invest_time,
								"yyyy年MM月dd日 HH:mm"));
		((TextView) (findViewById(R.id.over).findViewById(R.id.value)))
				.setText(formatDate(data.over));
		((TextView) (findViewById(R.id.expected_year_income)
				.findViewById(R.id.value))).setText(getString(
				R.string.concat_string, data.expected_year_income, "%"));
		((TextView) (findViewById(R.id.expected_year_income)
				.findViewById(R.id.value))).setTextColor(Color.rgb(255, 0, 0));
		((TextView) (findViewById(R.id.months).findViewById(R.id.value)))
				.setText(getString(R.string.concat_string, 12, "个月"));
		((TextView) (findViewById(R.id.repayment_method).findViewById(R.id.value)))
				.setText("收益再投资");
		((TextView) (findViewById(R.id.month_invest).findViewById(R.id.value)))
				.setText(getString(R.string.concat_string,
						NumberFormats.formatDecimal(Double.valueOf(data.month_invest)), "元"));
		// An empty invest_day shows "--". Otherwise formatDay keeps only the day of month, so
		// "03-15" becomes "15日".
		if (TextUtils.isEmpty(data.invest_day)) {
			((TextView) (findViewById(R.id.invest_day).findViewById(R.id.value)))
					.setText("--");
		} else {
			((TextView) (findViewById(R.id.invest_day).findViewById(R.id.value)))
					.setText(formatDay(data.invest_day));
		}

		((TextView) (findViewById(R.id.already_amount).findViewById(R.id.value)))
				.setText(getString(R.string.concat_string,
						NumberFormats.formatDecimal(Double.valueOf(data.already_amount)), "元"));
		((TextView) (findViewById(R.id.already_income)
				.findViewById(R.id.value)))
				.setText(getString(R.string.concat_string,
						NumberFormats.formatDecimal(Double.valueOf(data.already_income)), "元"));
		((TextView) (findViewById(R.id.already_income).findViewById(R.id.value)))
				.setTextColor(Color.rgb(255, 0, 0));

		ImageView status_icon = (ImageView) findViewById(R.id.status_icon);
		// Only the three known status labels change the icon. Any other value falls to default and
		// leaves whatever image the layout already shows.
		switch (data.status_cn) {
		case "持有中":
			status_icon.setImageResource(R.drawable.state_held);
			break;
		case "已退出":
			status_icon.setImageResource(R.drawable.quit);
			break;
		case "退出中":
			status_icon.setImageResource(R.drawable.state_quiting);
			break;
		default:
			break;
		}
		// The link text is "查看" followed by contract_name. The click listener receives the whole
		// data object rather than just the name.
		TextView contractView = (TextView) findViewById(R.id.contract);
		contractView.setText("查看");
		contractView.append(data.contract_name);
		contractView
				.setOnClickListener(new SalaryPlanContractClickListener(this,
						data));

		// Both helpers read status_cn again, so an exiting or exited plan hides the footer and
		// shows the profit panel.
		updateFooter(response);
		bindProfitDetail(response);
	}

	private void bindProfitDetail(UserSalaryPlanDetailResponse response) {
		UserSalaryPlanDetailResponse.Data data = response.data;
		View layoutProfitDetail = findViewById(R.id.layout_profit_detail);
		// The accumulated profit and overdue deduction panel appears only for the exiting and
		// exited statuses. For every other status it is set to GONE, so it takes no space.
		if ("退出中".equals(data.status_cn)
				|| "已退出".equals(data.status_cn)) {

			layoutProfitDetail.setVisibility(View.VISIBLE);

			TextView tvAccumulative = (TextView) layoutProfitDetail
					.findViewById(R.id.accumulative_profit);
			tvAccumulative.setText(DataConverter.getMoneyString(
					data.total_earn, 2, true));
			tvAccumulative.append(getString(R.string.rmb_unit));

			TextView tvOverdue = (TextView) layoutProfitDetail
					.findViewById(R.id.overdue_deduction);

			// The overdue fee is shown as a deduction: a leading "-", then the amount with 2
			// decimals, then the currency unit.
			tvOverdue.setText("-");
			tvOverdue.append(DataConverter.getMoneyString(data.overdue_fee, 2,
					true));
			tvOverdue.append(getString(R.string.rmb_unit));
		} else {
			layoutProfitDetail.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts "yyyy-MM-dd" to "yyyy年M月d日" without zero padding, so month 03 day 05 comes out as
	 * 3月5日.
	 */
	String formatDate(String date) {
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date inputDate = null;
		try {
			inputDate = inputFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure only prints the stack trace and leaves inputDate null, so the row shows
		// an empty string instead of failing.
		if (inputDate != null) {
			DateFormat outputFormat = new SimpleDateFormat("yyyy年M月d日");
			return outputFormat.format(inputDate);
		}
		return "";
	}

	/**
	 * button_type first decides whether the footer shows and how the pay button looks. The check
	 * after the switch can then hide the footer regardless of that choice.
	 */
	void updateFooter(UserSalaryPlanDetailResponse response) {
		UserSalaryPlanDetailResponse.Data data = response.data;
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		Button payBtn = (Button) findViewById(R.id.btn_pay);
		// A button_type not listed here leaves the footer visibility as the layout had it.
		switch (data.button_type) {
		case "ljzf":
		case "bcjr":
			footer.setVisibility(View.VISIBLE);
			payBtn.setEnabled(true);
			payBtn.setText("去存款");
			break;
		// The button stays visible but disabled, and its text states the
		// allow_recharge_advance_days window.
		case "none":// 禁用
			footer.setVisibility(View.VISIBLE);
			payBtn.setEnabled(false);
			payBtn.setText("距离投资日" + data.allow_recharge_advance_days
					+ "天内开放支付");
			break;
		case "yjwc":
			footer.setVisibility(View.GONE);
			break;
		}
		// This runs after the switch, so it overrides it. The pay click listener is attached only
		// in the else branch, when a next invest time exists and the plan is not exiting or
		// exited.
		if (TextUtils.isEmpty(data.next_invest_time)
				|| "退出中".equals(data.status_cn)
				|| "已退出".equals(data.status_cn)) {
			footer.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.next))
					.setText("本次投资日"
							+ DataConverter.timeStampToDatetimeString(data.next_invest_time,
									"yyyy年M月d日"));
			payBtn.setOnClickListener(new SalaryPlanPayClickListener(this, data));
		}
	}

	/**
	 * Parses "MM-dd" and outputs only the day with 日, so "07-09" becomes "9日". Failure returns ""
	 * the same way as formatDate.
	 */
	String formatDay(String day) {
		DateFormat inputFormat = new SimpleDateFormat("MM-dd");
		Date inputDate = null;
		try {
			inputDate = inputFormat.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (inputDate != null) {
			DateFormat outputFormat = new SimpleDateFormat("d日");
			return outputFormat.format(inputDate);
		}
		return "";
	}

	@Override
	public void onRequestSuccess(NetworkTask networkTask) {
		super.onRequestSuccess(networkTask);
		switch (networkTask.key) {
		case USER_AUTO_INVEST_DETAIL:
			// The cover is removed before binding, so the rows become visible as they are filled.
			hideBlankCover();
			bindData((UserSalaryPlanDetailResponse) networkTask.response);
			break;
		}
	}

}
