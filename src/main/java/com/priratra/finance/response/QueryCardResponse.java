/*
 * Bank card lookup result holding the plain card number, the bank id and name, and encrypted card
 * number and holder fields. Data is Serializable.
 */
package com.priratra.finance.response;

import java.io.Serializable;

public class QueryCardResponse extends BaseResponse {

	/**
	 * 卡信息
	 */
	public Data data;

	public class Data implements Serializable {
		/** 银行卡号	 */
		public String cardNo;
		/** 银行id	 */
		public String bankId;
		/** 加密银行卡号	 */
		public String encryptCardNo;
		/** 银行名字	 */
		public String bankName;
		/** 加密持卡人 */
		public String encryptCardHolderName;
		public String encryptCardHolderId;
	}

}
