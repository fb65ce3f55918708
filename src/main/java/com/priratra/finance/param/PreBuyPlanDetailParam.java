/*
 * Describes the GET request for the pre-purchase details of a plan. It does not override
 * toGetParamMap, so productId is sent under the FinancePlanId key inherited from ProductIdParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

/**
 * 投资某个计划预购信息参数
 * 
 * 
 */
public class PreBuyPlanDetailParam extends ProductIdParam {

	private static final long serialVersionUID = 8486622837609362734L;
	
	private static final String URL_PRE_BUY_PLAN_DETAIL = "/financeplan/prebuyplandetail.action";

	@Override
	protected String url() {
		return URL_PRE_BUY_PLAN_DETAIL;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
}
