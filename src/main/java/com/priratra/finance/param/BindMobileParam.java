/*
 * Posts a mobile number and SMS code to the bind-mobile path with a signature computed over just
 * those two fields, and flags the request as risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class BindMobileParam extends BaseParam {
	private static final String URL_BIND_MOBILE = "/account/bindmobile.action";
	private static final long serialVersionUID = 5989993748399476060L;
	
	public String smscode;
	public String mobile;
	
	@Override
	protected String url() {
		return URL_BIND_MOBILE;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// Building the signed fields in a separate map keeps anything already in mParams out of
		// the signature; putAll then adds mobile and smscode beside "sign".
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("smscode", smscode);
		String sign = CipherUtil.sign(params);
		mParams.put("sign", sign);
		mParams.putAll(params);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
