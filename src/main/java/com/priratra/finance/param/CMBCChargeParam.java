/*
 * Requests quick-pay payment details with GET, sending bank code, card number, amount, free flag
 * and bank name, with the request flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class CMBCChargeParam extends BaseParam {
	private static final long serialVersionUID = -6105357793032559167L;
	/**
	 * Fields default to empty strings and isFree to "0", so a caller that sets none of them still
	 * sends all five keys with non-null values.
	 */
	public String bankCode = "";
	public String cardNo = "";
	public String amount = "";
	public String isFree = "0";
	public String bankName = "";

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected String url() {
		return "/quickpay/pay_detail";
	}

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("bankCode", bankCode);
		mParams.put("cardNo", cardNo);
		mParams.put("amount", amount);
		mParams.put("isFree", isFree);
		mParams.put("bankName", bankName);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
