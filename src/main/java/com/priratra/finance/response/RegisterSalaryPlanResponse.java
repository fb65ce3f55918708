/*
 * Payload for the success page after joining a salary plan. It reuses the finance-plan title
 * resource but has its own greeting, and returns data.discountAmount as the discount.
 */
package com.priratra.finance.response;

import com.priratra.finance.R;

import java.io.Serializable;

public class RegisterSalaryPlanResponse extends LandingPageResponse {

	public Data data;
	
	public class Data implements Serializable{
		
		public String currentAmount;			//当前月份的定投总额
		public String monthlyAmount;			//每月定投金额
		public String name;					//计划名称
		public String beginSellingTime;		//开始购买时间
		public String context;			// 文案
		public String discountAmount;			//折让金额
		public String couponAmount;			//优惠券面值
		public String dayOfMonth;
	}

	@Override
	public int getLandingPageTitle() {
		return R.string.join_uplan_success_title;
	}

	@Override
	public int getGreetings() {
		return R.string.join_salary_plan_success_greetings;
	}

	@Override
	public String getDiscountAmount() {
		// Returns the string unchanged, or null if the field was absent.
		return data.discountAmount;
	}
}
