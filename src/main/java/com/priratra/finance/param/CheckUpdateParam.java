/*
 * Calls the app-version check path with GET, using the fixed platform value "ANDROID" as its one
 * field.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class CheckUpdateParam extends BaseParam {
	private static final String URL_CHECK_UPDATE = "/about/checkappversion.action";
	private static final long serialVersionUID = 1262519815472071143L;
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected String url() {
		return URL_CHECK_UPDATE;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		AppConfig.getInstance();
		mParams.put("platform", "ANDROID");
		return mParams;
	}
}
