/*
 * Looks up bank addresses with GET for a bankId and cityId, sending both ids together with a
 * signature computed over them.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class BankAddrListParam extends BaseParam {
	private static final String URL_BANK_ADDRLIST = "/cash/bankaddrlist.action";
	private static final long serialVersionUID = 5309899226545013010L;
	public String bankId;
	public String cityId;

	@Override
	protected String url() {
		return URL_BANK_ADDRLIST;
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// A fresh map holds only the business fields, so CipherUtil.sign covers bankId and cityId
		// and nothing else in mParams. The signature is stored under "sign" before those fields
		// are merged in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bankId", bankId);
		params.put("cityId", cityId);
		String sign = CipherUtil.sign(params);
		mParams.put("sign", sign);
		mParams.putAll(params);
		return mParams;
	}
	
}
