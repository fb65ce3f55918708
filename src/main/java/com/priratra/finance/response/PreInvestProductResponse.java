/*
 * Adds the plan-category, remaining-amount, per-purchase cap and invest-type queries to the
 * pre-investment base. It also defines PreInvestDetail, the shared plan fields that the plan
 * responses extend.
 */
package com.priratra.finance.response;

public abstract class PreInvestProductResponse extends PreInvestBaseResponse {
	private static final long serialVersionUID = -3445598142099492326L;
	
	public static final String CATEGORY_A = "A";
	public static final String CATEGORY_B = "B";
	public static final String CATEGORY_C = "C";
	
	public static class PreInvestDetail {
		public int id;
		public String name;
		/** 分类 */
		public String category;
		/** 购买确认标题	 */
		public String confirmTitle;
		/** 起购金额	 */
		public double buyInRate;
		/** 单次最大非注册加入	 */
		public double singleMaxRegisterAmount;
		/** 可加入金额	 */
		public double remainAmount;
		
		/**
		 * 是否A 类理财计划。
		 */
		public boolean isCategoryA() {
			// The constant is compared first, so a null category yields false, and only the exact
			// string "A" matches.
			return CATEGORY_A.equals(category);
		}
	}
		
	// 返回这个计划的A B类型
	public abstract String getPlanCategory();
	
	// 本次还可以投的金额
	public abstract double getRemainMoney();

	// 购买所能接受的最大金额
	public abstract double getSingleMaxRegisterAmount();

	/**
	 * LoanLenderPageResponse answers false here and returns null for getInvestType.
	 */
	public abstract boolean isCategoryA();

	public abstract String getInvestType();

}
