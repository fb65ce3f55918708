/*
 * Parameters for the user security-info query: a GET to a fixed path, flagged risky. It adds no
 * fields and returns the inherited mParams, so it sends only what is already there.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**用户安全信息*/
public class UserSecurityInfoParam extends BaseParam {
	private static final long serialVersionUID = -567358307317481815L;
	private static final String URL_USER_SECURITY_INFO = "/account/usersecurityinfo.action";


	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#url()
	 */
	@Override
	protected String url() {
		return URL_USER_SECURITY_INFO;
	}
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
}
