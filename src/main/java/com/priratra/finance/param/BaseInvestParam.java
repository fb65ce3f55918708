/*
 * Adds to ProductIdParam a public couponId, a protected sign field and public key constants for
 * both.
 */
package com.priratra.finance.param;

public abstract class BaseInvestParam extends ProductIdParam {
	private static final long serialVersionUID = -8829234433511871788L;
	public static final String COUPON_ID_KEY = "couponId";
	public static final String SIGN_KEY = "sign";
	public String couponId;
	protected String sign;

}
