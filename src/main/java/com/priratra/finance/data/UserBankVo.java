/*
 * Bank card record with predicates that read cardType and channel codes. Each compares a constant
 * first, so null or unknown codes give false.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class UserBankVo implements JsonParseable {

	private static final long serialVersionUID = -8877014165110996871L;

	public String bankId;
	public String cardNo;
	public String bankCode;
	public String bankDesc;
	public String phoneNo;
	public int userBankId;
	public String cardType;
	public String bankType;
	public String channel; // 充值渠道：0-民生；1-快钱；
	public String fullCardNo;
	public String easyPayBankCode; // 快钱易付宝银行编号
	public String isEasypay; // 是否支持快钱易付宝支付：0-不支持；1-支持；
	public String encryptCardNo;
	public String encryptPhoneNo;
	public String isWithdraw;// 1:已经提现的卡
	
	/**
	 * cardType "0" or "2" passes; for example "1" is cash-only and fails here.
	 */
	public boolean isChargeable() {
		return "0".equals(cardType) || "2".equals(cardType);
	}
	
	/**
	 * cardType "1" or "2" passes, so "2" counts as both chargeable and cashable.
	 */
	public boolean isCashable() {
		return "1".equals(cardType) || "2".equals(cardType);
	}
	
	public boolean isCmbcChannel() {
		return "0".equals(channel);
	}
	
	public boolean isKqChannel() {
		return "1".equals(channel);
	}
}
