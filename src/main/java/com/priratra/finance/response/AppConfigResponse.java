/*
 * Holds the app configuration payload: cash and recharge switches as strings and an invite link.
 */
package com.priratra.finance.response;

public class AppConfigResponse extends BaseResponse {
	private static final long serialVersionUID = 3895327919061018377L;

	public Data data;

	public class Data {
		public String cashEnabled;
		public String rechargeEnabled;
		public String invite_url;
	}
}
