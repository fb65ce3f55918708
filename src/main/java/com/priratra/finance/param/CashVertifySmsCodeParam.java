/*
 * Sends a cash SMS code for checking, made up of validCode and a signature computed over it alone,
 * with the request flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class CashVertifySmsCodeParam extends BaseParam {
	private static final String URL_CASH_VERTIFY_SMS_CODE = "/account/verify_cash_code.action";
	public String validCode;

	@Override
	protected String url() {
		return URL_CASH_VERTIFY_SMS_CODE;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// Only validCode is signed; the signature lands under "sign" first, then validCode is
		// copied in beside it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("validCode", validCode);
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
