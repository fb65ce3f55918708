/*
 * Asks the app-image list path, with GET, for images of one adType, and sends device details with
 * the request. Platform, model, system version and screen size all arrive as strings set by the
 * caller; APP_LOADING and INDEX_BANNER are the adType values declared here.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class AppImgListParam extends BaseParam {
	private static final String URL_APP_IMG_LIST = "/about/appimglist.action";
	private static final long serialVersionUID = 4455769944631466353L;
	public static final String APP_LOADING = "APP_LOADING";
	public static final String INDEX_BANNER = "INDEX_BANNER";
	public String platform;
	public String modelNumber;
	public String sysVersion;
	public String adType;
	public String screenWidth;
	public String screenHeight;
	
	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected String url() {
		return URL_APP_IMG_LIST;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("platform", platform);
		// modelNumber is trimmed of leading and trailing whitespace, so it must be non-null when
		// this runs; for example " X1 " is sent as "X1".
		mParams.put("modelNumber", modelNumber.trim());
		mParams.put("sysVersion", sysVersion);
		mParams.put("adType", adType);
		mParams.put("screenWidth", screenWidth);
		mParams.put("screenHeight", screenHeight);
		
		return mParams;
	}
}
