/*
 * Describes the login request. It sends the trimmed username, the password and the app's platform
 * value, is sent without the cookie, and is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class LoginParam extends BaseParam {

	private static final long serialVersionUID = -8259268535989122004L;

	private static final String URL_LOGIN = "/login/login.action";
	
	public String username;
	
	public String password;
	

	@Override
	protected String url() {
		return URL_LOGIN;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// Trimming keeps surrounding spaces from reaching the server; a null username throws here.
		mParams.put("username", username.trim());
		mParams.put("password", password);
		mParams.put("platform", AppConfig.getInstance().PLATFORM); 
		return mParams;
	}

	@Override
	public boolean shouldNotAddCookie() {
		return true;
	}
	
	@Override
	protected boolean isRisky() {
		return true;
	}
}
