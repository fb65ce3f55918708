/*
 * Sends a cash withdrawal with the inherited request method: the bank card id, amount and cash
 * password go into mParams as plain strings, and the request is flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class DrawCashParam extends BaseParam {
	private static final String URL_DRAW_CASH = "/cash/drawcash.action";
	private static final long serialVersionUID = -211402971652821339L;
	public String userBankId;			//提现银行卡id
	public String amount;				//提现金额
	public String cashPassword; 		//提现密码

	@Override
	protected String url() {
		return URL_DRAW_CASH;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("userBankId", userBankId);
		mParams.put("amount", amount);
		mParams.put("cashPassword", cashPassword);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
