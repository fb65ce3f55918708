/*
 * Describes the account registration request, which is sent without the cookie and flagged risky.
 * The mobile number, nickname, password, SMS code and intention are signed together.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;
import com.priratra.finance.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class RegisterParam extends BaseParam {

	private static final long serialVersionUID = 8863570643145141217L;

	private static final String URL_REGISTER = "/login/register.action";

	public String mobile;
	
	public String nickName;
	
	public String password;
	
	public String smscode;
	
	public String sign;
	
	public String intention;

	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	protected String url() {
		return URL_REGISTER;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("nickName", nickName);
		params.put("password", password);
		params.put("smscode", smscode);
		params.put("intention", intention);
		
		// The signature is computed before the platform entry is added, so the platform is sent
		// but is not among the signed entries. Moving the platform line above this one would
		// change the signature.
		String s = CipherUtil.sign(params);
		mParams.put("sign", s);
		params.put("platform", AppConfig.getInstance().PLATFORM); 
		mParams.putAll(params);
		
		return mParams;
	}

	@Override
	public boolean shouldNotAddCookie() {
		return true;
	}
}
