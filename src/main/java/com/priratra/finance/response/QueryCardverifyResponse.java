/*
 * Card verification payload carrying the bank id, a stored card value, the verification token and
 * an external reference number.
 */
package com.priratra.finance.response;

public class QueryCardverifyResponse extends BaseResponse {

	/**
	 * 卡验证信息
	 */
	public Data data;

	public class Data {
		public String bankId;
		public String storablePan;
		/** 验证用到的token	 */
		public String token;
		public String externalRefNumber;
	}
}
