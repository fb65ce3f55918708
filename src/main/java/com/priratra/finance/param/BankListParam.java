/*
 * Describes the supported bank list request, which sends only the shared base fields.
 */
package com.priratra.finance.param;

import java.util.Map;

/**
 * @descript: 支持银行卡列表
 */
public class BankListParam extends BaseParam {

	/** id */
	private static final long serialVersionUID = 4428005452689406180L;
	private static final String URL_BANK_LIST = "/easypay/banklist.action?";

	@Override
	protected String url() {
		return URL_BANK_LIST;
	}

	/**
	 * Adds nothing, so the map holds just the five base fields.
	 */
	@Override
	public Map<String, String> toGetParamMap() {
		return mParams;
	}

}
