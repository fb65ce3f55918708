/*
 * Holds one account transaction: type, detail, amount, timestamp, display date and related loan
 * id.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class Account implements JsonParseable {

	private static final long serialVersionUID = 4456949568580781613L;

	/**
	 * 交易类型
	 */
	public int type;
	public String detail;
	public double amount;
	public long date;
	public String showDate;
	public int loanId;
}
