/*
 * Base class for requests keyed by a single product id. By default it sends productId under
 * FinancePlanId, and subclasses may replace that mapping with their own key.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 优理宝/易轻贷参数
 * 
 * 
 */
public abstract class ProductIdParam extends BaseParam {

	private static final long serialVersionUID = 5762873750761932706L;

	private static final String FINANCE_PLAN_ID = "FinancePlanId";

	/** 优理宝/易轻贷id */
	public String productId;

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put(FINANCE_PLAN_ID, productId);
		return mParams;
	}

}
