package com.priratra.finance.activity.cash;

/**
 * Two no-argument callbacks, onRetrievePW and onMotifyPW, for a host to implement.
 */
public interface CashPasswordListener {
	public void onRetrievePW();

	public void onMotifyPW();
}
