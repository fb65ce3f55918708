package com.priratra.finance.http;

/**
 * Receives a task's results on the main thread: onRequestStart before it is sent; then
 * onRequestSuccess for status 0, onRequestFail for any other status or onNetError when the server
 * could not be reached, each failure followed by onFail; onRequestEnd last. Nothing is delivered
 * while the listener is off.
 */
public interface NetworkListener extends ListenerSwitch {

	/**
	 * Switched-on listeners that ignore every result.
	 */
	NetworkListener DEFAULT = new NullNetworkListener();
	NetworkListener defaultListener = DEFAULT;
	NetworkListener EMPTY_LISTENER = DEFAULT;

	void onRequestStart(NetworkTask task);

	void onRequestSuccess(NetworkTask task);

	void onRequestFail(NetworkTask task);

	void onNetError(NetworkTask task);

	void onFail(NetworkTask task);

	void onRequestEnd(NetworkTask task);
}
