/*
 * Describes the payment request. It puts the chosen bank card id, the amount and the isFree flag
 * into mParams as strings, adds no signature here, and is flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class PayParam extends BaseParam {

	private static final long serialVersionUID = -1456815856272605619L;
	
	private static final String URL_PAY = "/easypay/pay.action";
	
	public String userBankId;
	
	public String amount;
	
	public String isFree;
	

	@Override
	protected String url() {
		return URL_PAY;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("userBankId", userBankId);
		mParams.put("amount", amount);
		mParams.put("isFree", isFree);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
