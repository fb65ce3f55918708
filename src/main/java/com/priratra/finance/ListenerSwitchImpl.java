/*
 * Keeps one on/off flag, starting on, that closeListener and openListener set and isListenerOn
 * reads, each under the same lock.
 */
package com.priratra.finance;

import com.priratra.finance.http.ListenerSwitch;

public class ListenerSwitchImpl implements ListenerSwitch{

	private final Object lock = new Object();
	private volatile boolean listenerOn = true;
	@Override
	public void closeListener() {
		synchronized (lock) {
			listenerOn = false;
		}
	}

	@Override
	public boolean isListenerOn() {
		synchronized (lock) {
			return listenerOn;
		}
	}

	@Override
	public void openListener() {
		synchronized (lock) {
			listenerOn = true;
		}
	}

}
