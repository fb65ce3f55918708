/*
 * Builds the signed nickname-change request. Only the new nickname is signed with CipherUtil. The
 * signature and the nickname are then merged into mParams and sent to a fixed path, flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.http.CipherUtil;

import java.util.HashMap;
import java.util.Map;

/**更新用户昵称*/
public class UpdateNicknameParam extends BaseParam {
	private static final long serialVersionUID = 6804195119795398657L;
	private static final String URL_UPDATE_NICKNAME = "/account/updateusernickname.action";

	/**新昵称*/
	public String nickName;

	/**签名*/
	public String sign;

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		Map<String, String> signMap = new HashMap<String,String>();
		signMap.put("nickName", nickName);
		// The signature covers only the nickName entry. A null nickname is still put under its
		// key.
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
		return URL_UPDATE_NICKNAME;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
