/*
 * Response returning the bank name, card id and user bank id as plain strings inside data.
 */
package com.priratra.finance.response;

public class CashAddCardResponse extends BaseResponse {

	private static final long serialVersionUID = -4592840952717360965L;
	public Data data;
	
	public class Data {
		public String bankName;
		public String cardId;
		public String userBankId;
	}

}
