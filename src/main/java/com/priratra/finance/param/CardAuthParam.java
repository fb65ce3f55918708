/*
 * Submits card number, bank id and phone number to the quick-pay card-auth path, signing exactly
 * those three fields, and flags the request risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class CardAuthParam extends BaseParam {
	private static final String URL_CARD_AUTH = "/quickpay/card_auth";
	public String cardNo;
	public String bankId;
	public String phoneNo;

	@Override
	protected String url() {
		return URL_CARD_AUTH;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardNo", cardNo);
		params.put("bankId", bankId);
		params.put("phoneNo", phoneNo);
		// The signature is taken before the merge, so it reflects only the three card fields;
		// putAll then adds them beside "sign".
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
