/*
 * Parameters for the list of returned payments for one month. ProductListParam's fields are built
 * into mParams first, then the month is added. The request goes out as a GET, flagged risky, with
 * month sent as given, null included.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**已回款*/
public class UserBackAccountParam extends ProductListParam {
	private static final long serialVersionUID = 3282774236398575149L;
	private static final String URL_BACK_ACCOUNT = "/account/userbackaccount.action";

	public String month;

	@Override
	protected String url() {
		return URL_BACK_ACCOUNT;
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		super.toGetParamMap();
		mParams.put("month", month);
		return mParams;
	}
}
