package com.priratra.finance.http;

/**
 * Turns the delivery of a listener's network callbacks on and off.
 */
public interface ListenerSwitch {

	void openListener();

	void closeListener();

	boolean isListenerOn();
}
