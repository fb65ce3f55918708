/*
 * Holds a countdown's last count together with a current time value.
 */
package com.priratra.finance.data;

import com.priratra.finance.utils.JsonParseable;

public class CountDownTimerData implements JsonParseable {
	
	private static final long serialVersionUID = -7627045217945810604L;
	public int lastCount;
	public long currentTime;

}
