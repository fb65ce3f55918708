package com.priratra.finance.data;

/**
 * 金融产品基类
 * 
 */
public abstract class FinancePlan {
	
	public static final String UPLAN_OLD = "OLD";
	public static final String UPLAN_A = "A";
	public static final String UPLAN_B = "B";
	public static final String UPLAN_C = "C";
	
	public String name;
	public String id;
	public String category;//OLD为旧的
	public String desc3;
	public String expectedRate;
	public String beginSellingTime;
	public int financeStatus;
	public int unifyStatus;
	
	public double finishRatio;
	
	/** 锁定期 */
	public int lockPeriod;
	
	public String beginResellingTime;
	
	public double amount;

	/**
	 * Compares with the constant as receiver, so a null category gives false instead of throwing.
	 */
	public boolean isOldPlan() {
		return UPLAN_OLD.equals(category);
	}
}
