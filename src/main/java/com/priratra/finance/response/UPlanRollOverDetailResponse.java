/*
 * Holds the U plan roll-over detail payload: names, discount and total rates, interest and amount
 * with their explanation texts, lock period and interest method, all as strings.
 */
package com.priratra.finance.response;

/**
 * u计划自动投标详情页
 * 
 */
public class UPlanRollOverDetailResponse extends BaseResponse {
	
	public Data data;
	
	/**
	 * Static nested, so it can be created without an enclosing response instance.
	 */
	public static class Data{
		
    	public String name;

		public String roll_over_name;
		
		public String discount_rate;
		
		public String senior_discount_rate;
		
		public String roll_over_interest;
		
		public String roll_over_interest_explain;
		
		public String roll_over_amount;
		
		public String roll_over_amount_explain;
		
		/**
		 * 锁定期
		 */
		public String roll_over_lock;
		
		/**
		 * 计息方式
		 */
		public String income_way;
		
		public String all_rate;
		
	}
}
