/*
 * Queries the available-coupons path with GET. It sends the coupon type, pay amount, business type
 * and a fixed platform under the key constants declared above, and the request is flagged risky.
 */
package com.priratra.finance.param;

import android.text.TextUtils;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class AvailableCouponsParam extends BaseParam {
	private static final long serialVersionUID = -5530987724165722716L;
	private static final String URL = "/coupon/available_coupons";
	private static final String COUPON_TYPE_KEY = "coupon_type";
	private static final String BUSSINESS_TYPE_KEY = "business_type";
	private static final String PAY_AMOUNT_KEY = "pay_amount";
	public static final String UPLAN_A = "UPLAN_A";
	public static final String UPLAN_B = "UPLAN_B";
	public static final String UPLAN_C = "UPLAN_C";
	
	public static final String LOAN = "LOAN";
	public static final String AUTO_INVEST = "AUTO_INVEST_PLAN";
	public static final String TRANSFER = "TRANSFER";
	
	/**
	 * This field is private and nothing in this class assigns it, so toGetParamMap sends it as the
	 * empty string.
	 */
	private String coupon_type = "";
	public String bussiness_type;
	public String pay_amount = "";
	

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
		mParams.put(COUPON_TYPE_KEY, coupon_type);
		// TextUtils.isEmpty is true for null and for "", so a null pay_amount is sent as "" rather
		// than null, while "100" is sent unchanged.
		mParams.put(PAY_AMOUNT_KEY, TextUtils.isEmpty(pay_amount) ? "" : pay_amount);
		mParams.put(BUSSINESS_TYPE_KEY, bussiness_type);
		AppConfig.getInstance();
		// The platform is always the literal "ANDROID".
		mParams.put("platform", "ANDROID");
		return mParams;
	}
	
	@Override
	protected boolean isRisky() {
		return true;
	}
}
