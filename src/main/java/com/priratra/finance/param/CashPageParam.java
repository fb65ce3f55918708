/*
 * Fetches the cash page with GET and adds no fields, so the query carries only what mParams
 * already holds.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class CashPageParam extends BaseParam {
	private static final String URL_CASH_PAGE = "/cash/cashpage.action";
	private static final long serialVersionUID = 6760346911675764308L;

	@Override
	protected String url() {
		return URL_CASH_PAGE;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
}
