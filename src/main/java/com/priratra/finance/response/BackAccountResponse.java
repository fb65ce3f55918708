/*
 * Wraps an account list with its total amount and date range and exposes the list through
 * LiteList.
 */
package com.priratra.finance.response;

import com.priratra.finance.data.Account;

import java.util.List;

public class BackAccountResponse extends BaseResponse implements LiteList {
	private static final long serialVersionUID = 8482439400118355717L;

	public Data data;

	@Override
	public List getAll() {
		return data.account_list;
	}

	/**
	 * Replaces the list inside data, so data must already be parsed before this is called.
	 */
	public void setAll(List<Account> all) {
		data.account_list = all;
	}

	@Override
	public int size() {
		return data.account_list == null ? 0 : data.account_list.size();
	}

	public class Data {
		public List<Account> account_list;
		public double totalAmount;
		public String beginDate;
		public String endDate;
	}
}
