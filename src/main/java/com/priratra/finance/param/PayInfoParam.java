/*
 * Describes a GET request for payment information. It has no entries of its own and is flagged
 * risky through isRisky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class PayInfoParam extends BaseParam {

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected String url() {
		return "/easypay/payinfo";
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
