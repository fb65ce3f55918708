/*
 * Bank entry whose getBankName returns name; each predicate compares a fixed string first, so a
 * null field gives false instead of throwing.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class BankVo implements HasBankName, JsonParseable {

	public String id;
	public String name;
	public String code; // 银行简称
	public String channel; // 充值渠道：0-民生；1-快钱；
	
	@Override
	public String getBankName() {
		return name;
	}
	
	public boolean isPsbc() {
		return "中国邮政储蓄银行".equals(name);
	}
	
	public boolean isCmbcChannel() {
		return "0".equals(channel);
	}
	
	public boolean isKqChannel() {
		return "1".equals(channel);
	}
}
