/*
 * Describes the logout request, which adds no entries of its own and returns the inherited mParams
 * unchanged.
 */
package com.priratra.finance.param;

import java.util.Map;

public class LogoutParam extends BaseParam {

	private static final long serialVersionUID = 6464501862170483802L;
	
	private static final String URL_LOGOUT = "/login/logout.action";

	@Override
	protected String url() {
		return URL_LOGOUT;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
}
