/*
 * Lists finance plans from URL_FINANCE_PLAN_LIST with a GET. It adds one condition filter to the
 * paging parameters built by ProductListParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 理财计划列表参数
 */
public class FinancePlanListParam extends ProductListParam {

	/** 理财计划列表URL */
	private static final String URL_FINANCE_PLAN_LIST = "/financeplan/financeplanlist.action";

	private static final long serialVersionUID = 7008671851636371562L;

	public static final String CONDITION_KEY = "condition";

	/** condition 的取值，筛选条件。 */
	public static final String UPLAN_ALL = "0";
	public static final String UPLAN_A = "1";
	public static final String UPLAN_B = "2";
	public static final String UPLAN_C = "3";

	/**
	 * DEFAULT_CONDITION has the same value as UPLAN_ALL but is not applied automatically, so
	 * condition starts as null.
	 */
	public static final String DEFAULT_CONDITION = "0";

	public String condition;

	/**
	 * 网络请求方式
	 */
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected String url() {
		return URL_FINANCE_PLAN_LIST;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		super.toGetParamMap();
		// String.valueOf turns a null condition into the text null, so the field needs one of the
		// UPLAN values before this runs.
		mParams.put(CONDITION_KEY, String.valueOf(condition));
		return mParams;
	}

}
