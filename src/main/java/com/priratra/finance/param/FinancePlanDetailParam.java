/*
 * Fetches a finance plan's detail with a GET to URL_FINANCE_PLAN_DETAIL, using the default server
 * type and the productId inherited from ProductIdParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 请求理财计划详情参数
 */
public class FinancePlanDetailParam extends ProductIdParam {

	/** 请求理财计划详情URL */
	private static final String URL_FINANCE_PLAN_DETAIL = "/financeplan/financeplandetail.action";

	private static final long serialVersionUID = 8428715362874269450L;

	/**
	 * 网络请求方式
	 */
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected String url() {
		return URL_FINANCE_PLAN_DETAIL;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// The same inherited productId is sent here under financePlanId, not productNo, together
		// with a fixed ANDROID platform.
		mParams.put("financePlanId", String.valueOf(productId));
		mParams.put("platform", "ANDROID");
		return mParams;
	}

}
