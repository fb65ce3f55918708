/*
 * Abstract ProductInvestParam subtype that adds only a public type string.
 */
package com.priratra.finance.param;

/**
 * 理财计划投标param
 */
public abstract class FinancePlanInvestParam extends ProductInvestParam {

	private static final long serialVersionUID = 5128953805045919868L;

	public String type;

}
