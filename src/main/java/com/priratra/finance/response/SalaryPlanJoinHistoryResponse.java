/*
 * Carries one salary plan join record: the plan id, its name, the purchase status and the monthly
 * repayment day fixed at purchase, all as strings.
 */
package com.priratra.finance.response;

/**
 * 
 * 车薪计划加入记录
 *
 */
public class SalaryPlanJoinHistoryResponse extends BaseResponse{
	
	public Data data;
	
	public class Data {
		
		/**
		 * 车薪计划ID
		 */
		public String id;
		
		/**
		 * 购买时的每月还款日:1-28日
		 */
		public String dayOfMonth;
		
		/**
		 * 车薪名称
		 */
		public String name;
		
		/**
		 * 购买状态
		 */
		public String status;
	}
}
