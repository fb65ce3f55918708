/*
 * Supplies the path of the recharge fee query and hands back the inherited parameter map as its
 * GET parameters.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * @Description: 充值获取手续信息请求
 */
public class RechargeFeeParam extends BaseParam {

	private static final long serialVersionUID = -5313467314791808449L;
	private static final String URL_RECHARGE_FEE = "/easypay/rechargefee.action?";


	@Override
	public Map<String, String> toGetParamMap() {
		// Returns the inherited map itself, not a copy, so a caller's changes also change this
		// request.
		return mParams;
	}
	
	@Override
	protected String url() {
		return URL_RECHARGE_FEE;
	}

}
