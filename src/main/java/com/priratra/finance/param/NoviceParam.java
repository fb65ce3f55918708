/*
 * Describes the GET request for the novice investment page. It adds no entries, returns mParams as
 * it is, and is flagged risky through isRisky.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 获取新手投资参数
 * 
 * 
 */
public class NoviceParam extends BaseParam {

	private static final long serialVersionUID = 6760346911675764308L;

	private static final String URL_NOVICE_PAGE = "/index/novice_index";

	@Override
	protected String url() {
		return URL_NOVICE_PAGE;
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
