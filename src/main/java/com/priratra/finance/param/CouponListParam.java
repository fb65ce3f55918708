/*
 * Lists coupons with GET by extending ProductListParam with a coupon search type and a fixed
 * "ANDROID" platform; the request is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class CouponListParam extends ProductListParam {
	private static final String URL = "/coupon/coupons";
	private static final String COUPON_SEARCH_TYPE_KEY = "coupon_search_type";
	
	public static final String HOLD_UNUSE = "HOLD_UNUSE";
	public static final String HOLD_USED = "HOLD_USED";
	public static final String HOLD_EXPIRED = "HOLD_EXPIRED";
	public static final String ALL = "ALL";
	
	private static final long serialVersionUID = 3154906613330875453L;
	/**
	 * Defaults to HOLD_UNUSE, so a caller that sets nothing searches with that type; the other
	 * constants above are the alternatives declared here.
	 */
	public String coupon_search_type = HOLD_UNUSE;

	@Override
	protected String url() {
		return URL;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// The parent's entries are written first, so keys put after this call replace any it wrote
		// under the same name.
		super.toGetParamMap();
		mParams.put(COUPON_SEARCH_TYPE_KEY, coupon_search_type);
		AppConfig.getInstance();
		mParams.put("platform", "ANDROID");
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
