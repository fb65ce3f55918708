/*
 * Describes the risky request that resets the cash password, using a verification code, the new
 * password and its confirmation.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetCashPWParam extends BaseParam {

	private static final String URL_RESET_CASH_PW = "/account/reset_cash_password.action";
	
	/** 验证码 */
	public String validCode;
	
	/** 新密码 */
	public String newCashPwd;
	
	/** 确认新密码 */
	public String newCashPwd2;
	
	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	protected String url() {
		return URL_RESET_CASH_PW;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("validCode", validCode);
		params.put("newCashPwd", newCashPwd);
		params.put("newCashPwd2", newCashPwd2);
		
		// The three entries are signed as a group. The sign entry goes into mParams first and the
		// entries follow, with the passwords sent as given.
		mParams.put("sign", CipherUtil.sign(params));
		mParams.putAll(params);
		return mParams;
	}

}
