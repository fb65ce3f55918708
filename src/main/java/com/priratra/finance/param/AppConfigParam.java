/*
 * Requests the app configuration with GET, sending a single platform field.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;
import com.priratra.finance.utils.AppConfig;

import java.util.Map;

public class AppConfigParam extends BaseParam {
	private static final String URL_APP_CONFIG = "/appconfig/appconfig.action";
	private static final long serialVersionUID = -4098279562894336677L;
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected String url() {
		return URL_APP_CONFIG;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		AppConfig.getInstance();
		// The platform is always the literal "ANDROID" for this request, whatever the device or
		// configuration.
		mParams.put("platform", "ANDROID");
		return mParams;
	}

}
