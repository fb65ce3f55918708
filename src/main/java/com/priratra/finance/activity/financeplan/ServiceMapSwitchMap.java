/*
 * Maps ServiceMap constants to small case numbers by ordinal: FINANCE_PLAN_LIST gets 1,
 * SERVER_TIME gets 2, and every other entry stays 0. Each assignment catches NoSuchFieldError, so
 * the class still loads if a constant is absent at run time.
 */
package com.priratra.finance.activity.financeplan;

class ServiceMapSwitchMap {
	static final int table[] = new int[com.priratra.finance.http.ServiceMap.values().length];
	static
	{
		try { table[com.priratra.finance.http.ServiceMap.FINANCE_PLAN_LIST.ordinal()] = 1; } catch (NoSuchFieldError e) { }
		try { table[com.priratra.finance.http.ServiceMap.SERVER_TIME.ordinal()] = 2; } catch (NoSuchFieldError e) { }
	}
}
