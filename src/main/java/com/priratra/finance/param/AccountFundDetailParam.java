/*
 * Builds the query for the fund-account fund-detail path: getRequestMethod picks GET, url gives
 * the path, and toGetParamMap copies fundCode and fundChannel into the inherited mParams map, with
 * the request flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class AccountFundDetailParam extends BaseParam {
	private static final String URL_ACCOUNT_FUND_DETAIL = "/fundaccount/fund_detail";
	public String fundCode;
	public String fundChannel;

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected String url() {
		return URL_ACCOUNT_FUND_DETAIL;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("fundCode", fundCode);
		mParams.put("fundChannel", fundChannel);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
