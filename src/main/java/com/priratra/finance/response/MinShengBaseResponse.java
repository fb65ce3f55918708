/*
 * Minimal response whose data carries a single context string, with no accessors.
 */
package com.priratra.finance.response;

public class MinShengBaseResponse extends BaseResponse {
	
	public Data data;
	
	public static class Data{
		
		public String context;
	}

}
