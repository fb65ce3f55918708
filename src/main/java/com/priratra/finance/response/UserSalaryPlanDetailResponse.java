/*
 * Carries one salary plan's detail: dates, amounts, earnings, contract link, button type,
 * remaining months and a list of overdue entries. Each overdue entry holds days, date, button and
 * its own auto invest id.
 */
package com.priratra.finance.response;

import java.util.List;

/**
 * 我的车薪计划-详情
 * 
 * 
 */
public class UserSalaryPlanDetailResponse extends BaseResponse {

	public Data data;

	public class Data {

		public String next_invest_time;
		public String next;
		public String my_plan;
		public String status_cn;
		public String auto_plan;
		public String contract_url;
		public String contract_name;
		public String expected_year_income;
		public String invest_day;
		/**
		 * This class gives it no default, so it stays null when the payload has no overdue list,
		 * and callers must handle that.
		 */
		public List<Overdue> overdue_list;
		public String already_amount;
		public String button_type;
		public String overdue_fee;
		public String total_overdue_day;
		public String total_earn;
		public String allow_recharge_advance_days_cn;
		public String sub_point_id;
		public String invest_time;
		public String month_invest;
		public String allow_recharge_advance_days;
		public String already_income;
		public String start;
		public String over;
		public String auto_invest_id;
		// 剩余期数
		public String pay_months;
		public String overdue_expire;

		public class Overdue {
			public String days;
			public String date;
			public String button;
			public String overdue_auto_invest_id;
		}
	}
}
