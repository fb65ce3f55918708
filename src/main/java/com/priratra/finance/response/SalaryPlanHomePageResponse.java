/*
 * Holds the parsed home-page payload for the salary plan: a server time string plus one plan
 * summary whose fields all arrive as strings. StatusCode gives the string codes that the status
 * field can be compared against.
 */
package com.priratra.finance.response;

/**
 * 车薪计划 首页
 *
 */
public class SalaryPlanHomePageResponse extends BaseResponse {
	
	public Data data;
	
	public class Data {
		
		public String currentTime;
		
		public SalaryPlanIndex auto_invest_plan_index;
		
		public class SalaryPlanIndex{
			
			public String id;
			
			//名称
			public String name;
			
			//预期年利率
			public String expectedYearRate;
			
			public String subpointCountPlan;
			
			//最低投资金额
			public String minRechargeAmount;
			
			//锁定期
			public String lockPeriod;
			
			//每月还款日:1-28日
			public String dayOfMonth;

			//剩余名额
			public String restPlace;
			
			//自动投标计划状态
			public String status;

			//开放车薪加入时间
			public String beginSellingTime;
			
		}
	}
	
	/**
	 * These are string codes rather than ints, so compare them with equals against status. Their
	 * order is not numeric by meaning: waiting is "0", while waiting within thirty minutes is "1".
	 */
	public static final class StatusCode {
		
		//未知状态
		public static final String UNKNOWN = "-1";
		
		//30分钟内开售
		public static final String WAITING_IN_THIRTY_MINUTES = "1";
		
		//等待销售
		public static final String WAITING_SELLING = "0";
		
		//加入中
		public static final String JOINING = "2";
		
		//收益中
		public static final String IN_PROFIT="3";
		
	}
}
