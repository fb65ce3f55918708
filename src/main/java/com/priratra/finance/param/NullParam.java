/*
 * Stands for an empty request with a blank path and a null parameter map, and is shared as
 * BaseParam.NULL.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * 空参数请求
 * 
 */
final class NullParam extends BaseParam {

	/** id */
	private static final long serialVersionUID = 3705813269653542953L;

	@Override
	protected String url() {
		return "";
	}

	@Override
	public Map<String, String> toGetParamMap() {
		return null;
	}

}
