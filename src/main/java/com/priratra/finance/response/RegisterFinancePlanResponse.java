/*
 * Payload for the success page after joining a finance plan. The title and greeting are fixed
 * string resources, and the discount amount is read from data.
 */
package com.priratra.finance.response;

import com.priratra.finance.R;

import java.io.Serializable;

public class RegisterFinancePlanResponse extends LandingPageResponse {
	public Data data;
	
	public class Data implements Serializable{
		public String planName;					// 理财计划名字	
		public String totalAmount;				// 投资金额 －优惠券
		public String realAmount;				// 实际投资本金 ＋ 优惠券
		public String context;//	欣喜文案
		public String cashTypeStr;				//资金类型
		public String couponAmount;			//优惠券面值
		public String discountAmount;			//折让金额
		public String couponType;              // 投资券类型
		/**
		 * 消息提示类描述
		 */
		public Tips tips;
		
		/**
		 * Stored as a raw string, with no interpretation here.
		 */
		public String in_process;
	}

	@Override
	public int getLandingPageTitle() {
		return R.string.join_uplan_success_title;
	}

	@Override
	public int getGreetings() {
		return R.string.join_uplan_success_greetings;
	}

	@Override
	public String getDiscountAmount() {
		// Passes data.discountAmount through unchanged, so a missing field yields null.
		return data.discountAmount;
	}
}
