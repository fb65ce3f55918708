/*
 * Builds the add-bank-card request for withdrawal. Because it marks itself risky, it goes over
 * HTTPS whenever the remote server is used.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 提现的添加银行卡
 * 
 */
public class CashAddCardParam extends BaseParam {

	/** id */
	private static final long serialVersionUID = -9049494502413297735L;
	private static final String URL_ADD_CARD = "/cash/addcard.action?";

	/** 银行id */
	public String bankId;
	/** 银行编码 */
	public String bankCode;
	/** 银行账户 */
	public String cardId;
	/** 存款类型 */
	public String deposit;
	/** 银行所属城市的地址 */
	public String address;
	/** 手机验证码 */
	public String validateCode;

	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	protected String url() {
		return URL_ADD_CARD;
	}

	/**
	 * Writes the six card fields into the shared map on each call, so later field changes are
	 * picked up; a null field is stored as a null value, which HashMap allows.
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("bankId", bankId);
		mParams.put("bankCode", bankCode);
		mParams.put("cardId", cardId);
		mParams.put("deposit", deposit);
		mParams.put("address", address);
		mParams.put("validateCode", validateCode);
		return mParams;
	}

}
