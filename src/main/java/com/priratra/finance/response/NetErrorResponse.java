/*
 * Single shared network-failure response, with status -200 and the network_failed message.
 */
package com.priratra.finance.response;

import com.priratra.finance.BaseApplication;
import com.priratra.finance.R;

public final class NetErrorResponse extends BaseResponse {
	private static final long serialVersionUID = 5042601712871128263L;

	public static NetErrorResponse INSTANCE = new NetErrorResponse();
	
	private NetErrorResponse() {
		super();
		this.status = -200;
		// Runs when the class is initialised, so the application context must already exist.
		this.message = BaseApplication.getContext().getString(R.string.network_failed);
	}
}
