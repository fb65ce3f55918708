/*
 * Parameters for setting the initial cash password: CipherUtil signs a map holding only the
 * password, then both sign and the password are added to mParams.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class InitCashPwdParam extends BaseParam {

	private static final String URL_INIT_CASH_PWD = "/account/initcashpassword.action";
	
	private static final long serialVersionUID = 2673813927922122724L;
	
	// 现金密码
	public String cashPassword;
	
	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cashPassword", cashPassword);
		
		// Computed before sign is in any map, so the signature covers cashPassword alone.
		String sign = CipherUtil.sign(params);
		
		mParams.put("sign", sign);
		mParams.putAll(params);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	protected String url() {
		return URL_INIT_CASH_PWD;
	}

}
