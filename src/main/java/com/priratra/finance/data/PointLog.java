/*
 * Holds one points log entry: time, notes, amount, balance, operation and an isPlus flag kept as a
 * string.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class PointLog implements JsonParseable {

	private static final long serialVersionUID = -130888928084933438L;
	
	public long time;
	public String notes;
	public double amount;
	public String balance;
	public String operation;
	public String isPlus;
}
