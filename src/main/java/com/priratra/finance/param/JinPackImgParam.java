/*
 * Parameters for the investment image request: a GET to the NODE server type that adds no entries
 * beyond what mParams already holds.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * [我要投资]投资图片请求的请求参数。
*/
public class JinPackImgParam extends BaseParam{

	public static final String URL = "/n1/home/webag";
	
	/**
	 * Overridden so that the path is resolved against ServerType.NODE instead of whatever the base
	 * class returns.
	 */
	@Override
	protected ServerType getServerType() {
		return ServerType.NODE;
	}
	
	@Override
	protected String url() {
		return URL;
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
