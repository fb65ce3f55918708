/*
 * Carries an auth-pay request to the easypay path with the inherited request method. Bank code,
 * card number, amount and the isFree flag go into mParams unchanged, all as strings, and the
 * request is flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class AuthPayParam extends BaseParam {
	private static final String URL_AUTH_PAY = "/easypay/authpay.action";

	private static final long serialVersionUID = -5345324933123757125L;
	public String bankCode;
	public String cardNo;
	public String amount;
	public String isFree;

	@Override
	protected String url() {
		return URL_AUTH_PAY;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("bankCode", bankCode);
		mParams.put("cardNo", cardNo);
		mParams.put("amount", amount);
		mParams.put("isFree", isFree);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
