/*
 * Every callback is empty and the switch methods come from DefaultListenerSwitch, so a task using
 * this listener still sends its request but drops the result.
 */
package com.priratra.finance.http;

import com.priratra.finance.DefaultListenerSwitch;

class NullNetworkListener extends DefaultListenerSwitch implements NetworkListener {

	@Override
	public void onRequestStart(NetworkTask task) {
	}

	@Override
	public void onRequestSuccess(NetworkTask task) {
	}

	@Override
	public void onRequestFail(NetworkTask task) {
	}

	@Override
	public void onNetError(NetworkTask task) {
	}

	@Override
	public void onFail(NetworkTask task) {
	}

	@Override
	public void onRequestEnd(NetworkTask task) {
	}
}
