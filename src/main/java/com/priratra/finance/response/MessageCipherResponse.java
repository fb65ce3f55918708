/*
 * Holds a pair of strings: getMessage returns data.desc and getCipher returns data.context. Both
 * calls need data to be set.
 */
package com.priratra.finance.response;

public class MessageCipherResponse extends BaseResponse {
	public Data data;
	
	public static class Data {
		public String desc;
		public String context;
	}
	
	public String getMessage() {
		return data.desc;
	}
	
	public String getCipher() {
		return data.context;
	}
}
