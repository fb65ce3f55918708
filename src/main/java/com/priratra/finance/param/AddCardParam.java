/*
 * Describes an add-card request to the cash add-card path. It keeps the inherited request method
 * because none is overridden here, and toGetParamMap writes bankId, cardId and bindMode into
 * mParams.
 */
package com.priratra.finance.param;

import java.util.Map;

public class AddCardParam extends BaseParam {
	/**
	 * String codes "0" and "1" declared for bindMode, which toGetParamMap sends unchanged whatever
	 * the caller set.
	 */
	public static final String BIND_MODE_CASH = "0";
	public static final String BIND_MODE_RECHARGE = "1";
	private static final long serialVersionUID = -9049494502413297735L;
	private static final String URL_ADD_CARD = "/cash/addcard.action";
	public String bankId;
	public String cardId;
	public String bindMode;

	@Override
	protected String url() {
		return URL_ADD_CARD;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		mParams.put("bankId", bankId);
		mParams.put("cardId", cardId);
		mParams.put("bindMode", bindMode);
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
