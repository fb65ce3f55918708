/*
 * Calls the accept-protocol path with no fields of its own and the inherited request method.
 */
package com.priratra.finance.param;

import java.util.Map;

public class ContractAgreeParam extends BaseParam{
	private static final String URL = "/about/acceptprot";
	@Override
	protected String url() {
		return URL;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
}
