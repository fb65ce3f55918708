/*
 * Exchanges a code for a coupon: the caller's code goes out under "code", and the request is
 * flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class CouponExchangeParam extends BaseParam {
	private static final String URL = "/coupon/code_exchange_coupon";
	private static final String CODE_KEY = "code";
	private static final long serialVersionUID = 3917870598058300772L;
	public String code;

	@Override
	protected String url() {
		return URL;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put(CODE_KEY, code);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
