/*
 * Returns the bound mobile number and an all-passed flag as a string.
 */
package com.priratra.finance.response;

public class BindMobileResponse extends BaseResponse {
	private static final long serialVersionUID = 3365432582500382L;

	public Data data;

	public class Data {
		public String mobile;

		/**
		 * 是否全部通过
		 */
		public String isAllPassed;
	}
}
