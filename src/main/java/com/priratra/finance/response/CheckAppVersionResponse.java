/*
 * Reports the latest client version number, its update text and link, maintenance text and link,
 * and a force flag as a string.
 */
package com.priratra.finance.response;

public class CheckAppVersionResponse extends BaseResponse {
	private static final long serialVersionUID = -2447041742838267097L;

	public Data data;

	public class Data {
		public int newClientVersion;
		public String content;
		public String url;
		public String maintainContent;
		public String maintainUrl;
		public String force;
	}
}
