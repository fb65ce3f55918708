/*
 * Requests a cash SMS code with no fields of its own and the inherited request method; the request
 * is flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class CashSmsCodeParam extends BaseParam {
	private static final String URL_CASH_SMS_CODE = "/account/get_cash_code.action";

	@Override
	protected String url() {
		return URL_CASH_SMS_CODE;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
