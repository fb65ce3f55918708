/*
 * Response carrying a recharge fee ratio, a maximum fee and a description.
 */
package com.priratra.finance.response;

public class RechargeFeeResponse extends BaseResponse {

	private static final long serialVersionUID = -1396107492646466236L;

	public Data data;

	/**
	 * Non-static inner class, so each Data needs an enclosing RechargeFeeResponse instance.
	 */
	public class Data{
		public double rechargeFeeRatio, maxRechargeFee;
		public String desc;
	}
}
