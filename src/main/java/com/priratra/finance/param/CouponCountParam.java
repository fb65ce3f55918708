/*
 * Builds the coupon count request, which sends only the base fields using the default POST to the
 * API server.
 */
package com.priratra.finance.param;

import java.util.Map;

public class CouponCountParam extends BaseParam {

	/** id */
	private static final long serialVersionUID = -5046498496415463916L;
	private static final String URL_COUPON_COUNT = "/easypay/couponcount.action?";
	@Override
	protected String url() {
		return URL_COUPON_COUNT;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}

}
