/*
 * Carries a list of BankVo entries in data.bank_list as returned by the server.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.BankVo;

import java.util.ArrayList;

public class CashBankListResponse extends BaseResponse {
	private static final long serialVersionUID = 4092819728175362529L;

	public Data data;

	public class Data {
		public ArrayList<BankVo> bank_list;
	}
}
