/*
 * Builds the request that deletes a bound bank card, identified by userBankId.
 */
package com.priratra.finance.param;

import java.util.Map;

public class DelBindBankParam extends BaseParam {

	/** id */
	private static final long serialVersionUID = -3380599177915374203L;
	private static final String URL_DEL_BIND_BANK = "/easypay/delbindbank.action?";

	public String userBankId;

	@Override
	protected String url() {
		return URL_DEL_BIND_BANK;
	}

	@Override
	public Map<String, String> toGetParamMap() {
		// Puts the id in on each call, so a changed userBankId is picked up.
		mParams.put("userBankId", userBankId);
		return mParams;
	}

}
