/*
 * Sends a password to the login authentication path under the key held in PASSWORD_KEY, using the
 * inherited request method, with the request flagged risky.
 */
package com.priratra.finance.param;

import java.util.Map;

public class AuthenticationParam extends BaseParam {
	private static final String URL_AUTHENTICATION = "/login/authentication.action";
	private static final String PASSWORD_KEY = "password";
	private static final long serialVersionUID = 8761707864868617406L;
	public String password;

	@Override
	protected String url() {
		return URL_AUTHENTICATION;
	}
	
	@Override
	protected boolean isRisky() {
		return true;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put(PASSWORD_KEY, password);
		return mParams;
	}

}
