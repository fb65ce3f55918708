package com.priratra.finance.http;

/***
 * Interface for objects managed by a {@link TaskWatcher}.
 * 
 * 
 */
interface Watchable {

	/***
	 * Set a {@link TaskWatcher} for the caller
	 * 
	 * @param watcher
	 *            The watcher to be set.
	 */
	void setWatcher(TaskWatcher watcher);

	/***
	 * Get the current {@link TaskWatcher} that manages the caller
	 * 
	 * @return The current {@link TaskWatcher}.
	 */
	TaskWatcher getWatcher();
}
