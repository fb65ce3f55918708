/*
 * Response whose data field holds a list of BankInfo records, with no behaviour beyond
 * BaseResponse.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.BankInfo;

import java.util.ArrayList;

//银行卡展示列表
public class BanklistResponse extends BaseResponse {
	private static final long serialVersionUID = -1416776405624277991L;
	public Data data;

	public class Data {
		public ArrayList<BankInfo> bank_list;
	}
}
