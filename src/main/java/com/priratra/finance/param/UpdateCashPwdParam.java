/*
 * Builds the signed request that changes the trade password. The old and new passwords go into a
 * separate map, which CipherUtil signs. The signature and both fields are then merged into mParams
 * for the fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**更新交易密码*/
public class UpdateCashPwdParam extends BaseParam {
	private static final long serialVersionUID = 5976333942349716722L;
	private static final String URL_UPDATE_CASH_PWD = "/account/updatecashpassword.action";

	/**旧交易密码*/
	public String oldCashPassword;

	/**新交易密码*/
	public String cashPassword;

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> signMap = new HashMap<String,String>();
		signMap.put("oldCashPassword", oldCashPassword);
		signMap.put("cashPassword", cashPassword);
		// Signing happens before the merge, so the signature covers exactly these two entries. The
		// signature is held only in a local, not a field.
		String sign = CipherUtil.sign(signMap);
		mParams.put("sign", sign);
		mParams.putAll(signMap);
		return mParams;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#url()
	 */
	@Override
	protected String url() {
		return URL_UPDATE_CASH_PWD;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
