/*
 * Parameters for fetching notices: a GET request whose only added entry is the platform, read from
 * the AppConfig singleton each time the map is built.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class GetNoticeParam extends BaseParam{

	private static final String URL_GET_NOTICE = "/about/getnotice.action";
	
	private static final long serialVersionUID = -8117685994323977186L;

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	@Override
	protected String url() {
		return URL_GET_NOTICE;
	}
	@Override
	public Map<String, String> toGetParamMap() {
	    mParams.put("platform", AppConfig.getInstance().PLATFORM);
		return mParams;
	}
	
}
