/*
 * Lists banks with GET for a caller-chosen type, sent under the key "type".
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class CashBankListParam extends BaseParam {
	private static final String URL_CASH_BANKLIST = "/cash/banklist.action";
	private static final long serialVersionUID = -4198153625086603641L;
	public String type;
	
	/**
	 * The two type codes declared here; toGetParamMap sends the type field unchanged, whichever
	 * string the caller set.
	 */
	public static final String TYPE_CHARGE = "RECHARGE";
	public static final String TYPE_CASH = "CASH";			//提现

	@Override
	protected String url() {
		return URL_CASH_BANKLIST;
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("type", type);
		return mParams;
	}
}
