/*
 * Salary plan detail payload: the contract names and URLs for auto-investment and principal
 * protection, the server's current time, and the plan detail, whose dates, rates and limits are
 * strings.
 */
package com.priratra.finance.response;

public class SalaryPlanDetailResponse extends BaseResponse {
	public Data data;
	
	public class Data {
		public String currentTime;
		/** 用户与平台的自动投资计划合同地址 */
		public String autoInvestContractUrl;
		/** 用户与平台的自动投资计划合同名称*/
		public String autoInvestContractName;
		/** 用户与平台的本息保障计划合同*/
		public String principalBalanceContractNameUrl;
		/** 用户与平台的本息保障计划合同名称*/
		public String principalBalanceContractName;
		public Detail auto_invest_plan_detail;
		
		public class Detail {
			/** 定投计划id	 */
			public String id;
			/** 定投计划名称	 */
			public String name;
			/** 开始购买时间	 */
			public String beginSellingTime;
			/** 结束购买时间	 */
			public String endDate;
			/** 期望年化利率	 */
			public String expectedYearRate;
			/** 最小投资额	 */
			public String minRechargeAmount;
			/** 最大投资金额	 */
			public String maxRechargeAmount;
			/** 锁定期载止日	 */
			public String lockPeriod;
			/** 每月定投日	 */
			public String dayOfMonth;
			/** 最后一次投资日*/
			public String lastInvestDay;
			/** 介绍 */
			public String introduce;
			/**
			 * These two counts and the status below are the only integer fields, and their values
			 * are not interpreted here.
			 */
			public int subpointCountActual;
			public int subpointCountPlan;
			public int status;
		}
	}
}
