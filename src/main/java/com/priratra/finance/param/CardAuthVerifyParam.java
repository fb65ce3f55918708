/*
 * Sends to the card-auth-verify path the same card number, bank id and phone number that
 * CardAuthParam sends, plus token, validCode and externalRefNum. All six are signed together and
 * the request is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class CardAuthVerifyParam extends BaseParam {
	private static final String URL_CARD_AUTH_VERIFY = "/quickpay/card_auth_verify";
	public String cardNo;
	public String bankId;
	public String phoneNo;
	public String token;
	public String validCode;
	public String externalRefNum;

	@Override
	protected String url() {
		return URL_CARD_AUTH_VERIFY;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardNo", cardNo);
		params.put("bankId", bankId);
		params.put("phoneNo", phoneNo);
		params.put("token", token);
		params.put("validCode", validCode);
		params.put("externalRefNum", externalRefNum);
		// Only the six fields put into params above feed the signature; a field left out of that
		// map would go neither signed nor sent.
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
