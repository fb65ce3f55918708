/*
 * Parameters for the user's investment summary: a GET to a fixed path, flagged risky. It adds no
 * fields and returns the inherited mParams as is, so the request carries exactly what mParams
 * already holds.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**用户投资信息*/
public class UserInvestInfoParam extends BaseParam {
	private static final long serialVersionUID = -9000800730134033782L;
	private static final String URL_USER_INVEST_INFO = "/account/userinvestinfo.action";

	@Override
	protected String url() {
		return URL_USER_INVEST_INFO;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#isRisky()
	 */
	@Override
	protected boolean isRisky() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#getRequestMethod()
	 */
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	/* (non-Javadoc)
	 * @see com.priratra.finance.param.BaseParam#toGetParamMap()
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}
}
