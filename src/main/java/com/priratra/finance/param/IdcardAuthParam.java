/*
 * Describes the ID-card check request sent to /account/idcardauth.action. toGetParamMap signs the
 * name and ID number with CipherUtil, then returns them with the signature in the map inherited
 * from BaseParam.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class IdcardAuthParam extends BaseParam {
	private static final String URL_IDCARD_AUTH = "/account/idcardauth.action";

	public String name;
	public String idNo;

	@Override
	protected String url() {
		return URL_IDCARD_AUTH;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("idNo", idNo);
		// The signature is taken over a separate map that holds only name and idNo, so entries
		// already in mParams are not part of it.
		mParams.put("sign", CipherUtil.sign(params));
		mParams.putAll(params);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
