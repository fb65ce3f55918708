/*
 * Sends an SMS code to the check-old-mobile path, signed and flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckOldMobileParam extends BaseParam {
	private static final String URL_CHECK_OLD_MOBILE = "/account/checkoldmobile.action";
	private static final long serialVersionUID = -8434638714646060875L;
	public String smscode;

	@Override
	protected String url() {
		return URL_CHECK_OLD_MOBILE;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// sign sees a map holding only smscode, so entries already in mParams do not change the
		// signature; the code is added to mParams after the signature.
		Map<String, String> params = new HashMap<String, String>();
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
