/*
 * Carries the bank address list returned by the server in data.bank_addr_list.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.BankAddr;

import java.util.ArrayList;

public class BankAddrListResponse extends BaseResponse {
	private static final long serialVersionUID = -2774115300992639209L;

	public Data data;

	public class Data {
		public ArrayList<BankAddr> bank_addr_list;
	}
}
