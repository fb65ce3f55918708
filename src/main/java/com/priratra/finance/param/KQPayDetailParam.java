/*
 * Holds the card, amount and fee-flag fields for a quick-pay detail request and copies them into
 * the inherited parameter map, paired with a fixed path and flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class KQPayDetailParam extends BaseParam {
	private static final long serialVersionUID = -6105357793032559167L;
	
	/**
	 * Fields start as empty strings, so any left unset enter the map as empty text, not null.
	 */
	public String bankCode = "";
	public String cardNo = "";
	public String amount = "";
	public String isFree = "";
	public String bankName = "";

	@Override
	public Map<String, String> toGetParamMap() {
		// Fills and returns the inherited mParams map itself, so each call overwrites these five
		// keys.
		mParams.put("bankCode", bankCode);
		mParams.put("cardNo", cardNo);
		mParams.put("amount", amount);
		mParams.put("isFree", isFree);
		mParams.put("bankName", bankName);

		return mParams;
	}

	@Override
	protected String url() {
		return "/quickpay/pay_detail";
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
