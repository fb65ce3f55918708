/*
 * Holds a listener on/off flag that starts on; closeListener and openListener set it and
 * isListenerOn reads it, each inside a block locked on one private object.
 */
package com.priratra.finance;

import com.priratra.finance.http.ListenerSwitch;

public class DefaultListenerSwitch implements ListenerSwitch {
	private final Object lock = new Object();

	private volatile boolean listenerOn = true;

	@Override
	public void closeListener() {
		synchronized (this.lock) {
			this.listenerOn = false;
		}
	}

	@Override
	public boolean isListenerOn() {
		synchronized (this.lock) {
			return this.listenerOn;
		}
	}

	@Override
	public void openListener() {
		synchronized (this.lock) {
			this.listenerOn = true;
		}
	}

}
