/*
 * Parameters for verifying an SMS code. The mobile number, type and code are copied into mParams
 * without a signature, null values included, and sent to a fixed path. The request method and risk
 * flag are not overridden, so they come from BaseParam.
 */
package com.priratra.finance.param;

import java.util.Map;

/**短信验证*/
public class VertifySmsCodeParam extends BaseParam {
	private static final long serialVersionUID = 1010196484057204733L;
	private static final String URL_VERTIFY_SMS_CODE = "/login/vertifysmscode.action";

	/** 手机号码 */
	public String mobile;
	/** 类型 */
	public String type;
	/** 验证码 */
	public String smscode;

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("mobile", mobile);
		mParams.put("type", type);
		mParams.put("smscode", smscode);
		return mParams;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#url()
	 */
	@Override
	protected String url() {
		return URL_VERTIFY_SMS_CODE;
	}
}
