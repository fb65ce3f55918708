/*
 * Fetches the asset configuration for one code with GET; toGetParamMap sends only that code, and
 * the request is flagged risky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

public class AssetconfParam extends BaseParam {
	private static final String URL_ASSETCONF = "/fund/assetconf";
	public String code;

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}
	
	@Override
	protected String url() {
		return URL_ASSETCONF;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("code", code);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
