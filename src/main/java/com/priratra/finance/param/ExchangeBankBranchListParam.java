/*
 * Lists bank branches with GET from ServerType.NODE, filtering by bank code, province and city,
 * all sent as the caller set them; flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class ExchangeBankBranchListParam extends BaseParam {
	public String bankCode;
	public String province;
	public String city;
	
	@Override
	protected String url() {
		return "/n1/exchange/bank/branchList";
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
		mParams.put("bankCode", bankCode);
		mParams.put("province", province);
		mParams.put("city", city);
		return mParams;
	}
	
	@Override
	protected boolean isRisky() {
		return true;
	}
}
