/*
 * Holds an info text, its type string and a context string under data.
 */
package com.priratra.finance.response;

/**
 * 基金自动投标详情页
 * 
 */
public class UPlanRollOverResponse extends BaseResponse {
	
	public Data data;
	
	public static class Data{

		public String info;

		public String info_type;
		
		public String context;
		
	}
}
