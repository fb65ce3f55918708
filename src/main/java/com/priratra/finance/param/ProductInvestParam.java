/*
 * Base class for product investment requests. It holds the invested amount as a string and the map
 * keys that its subclasses share.
 */
package com.priratra.finance.param;

public abstract class ProductInvestParam extends BaseInvestParam {

	private static final long serialVersionUID = 8829859080352518679L;

	protected static final String AMOUNT_STRING_KEY = "amountStr";
	protected static final String TYPE_KEY = "type";
	protected static final String FINANCE_PLAN_ID_KEY = "financePlanId";
	
	/** 投资金额 */
	public String amountInvest;

}
