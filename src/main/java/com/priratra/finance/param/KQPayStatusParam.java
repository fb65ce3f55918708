/*
 * Parameters for polling the top-up acceptance result: a GET request that carries only
 * externalRefNumber, the same key the top-up parameters send.
 */
package com.priratra.finance.param;

import com.priratra.finance.constants.AppUtils;

import java.util.Map;

/**
 * 查询充值受理结果。
 */
public class KQPayStatusParam extends BaseParam {

	private static final long serialVersionUID = -2888240746039741540L;

	// 外部流水日志号
	public String externalRefNumber;

	@Override
	public Map<String, String> toGetParamMap() {
		// Has no default, unlike the KQPayParam fields, so an unset reference is put as null.
		mParams.put("externalRefNumber", externalRefNumber);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}

	@Override
	protected String url() {
		return "/99bill/pay_status";
	}

	@Override
	public String getRequestMethod() {
		return AppUtils.methodGet;
	}

}
