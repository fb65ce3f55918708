/*
 * Sends a cancel request to the loan-transfer path, reusing the inherited productId as the
 * transfer id.
 */
package com.priratra.finance.param;

import java.util.Map;

public class CancelTransferParam extends ProductIdParam {
	private static final String URL_CANCEL_TRANSFER = "/loantransfer/canceltrans.action";
	private static final String TRANSFER_ID_KEY = "transId";
	private static final long serialVersionUID = 9197134754686848456L;

	@Override
	protected String url() {
		return URL_CANCEL_TRANSFER;
	}
	
	@Override
	public Map<String, String> toGetParamMap() {
		// productId is turned into text and sent under "transId", so a productId of 42 goes out as
		// transId=42.
		mParams.put(TRANSFER_ID_KEY, String.valueOf(productId));
		return mParams;
	}

	@Override
	protected boolean isRisky() {
		return true;
	}
}
