/*
 * Lists exchange banks with GET from ServerType.NODE and sends no fields beyond those mParams
 * already holds; flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeBankListParam extends BaseParam {
	@Override
	protected String url() {
		return "/n1/exchange/bank/list";
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected ServerType getServerType() {
		return ServerType.NODE;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
	
	@Override
	protected boolean isRisky() {
		return true;
	}
}
