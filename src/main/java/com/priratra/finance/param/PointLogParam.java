/*
 * Describes a GET request for the user's points log. It keeps ProductListParam's start and num
 * paging entries and is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

public class PointLogParam extends ProductListParam {
	
	private static final long serialVersionUID = -2722063639602177057L;
	
	private static final String URL_POINT_LOG = "/account/userpointlog.action";

	@Override
	protected String url() {
		return URL_POINT_LOG;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}

}
