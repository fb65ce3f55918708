package com.priratra.finance.http;

/**
 * Keeps track of the tasks it watches until each reports that it is finished.
 */
interface TaskWatcher {

	void onTaskFinished(NetworkTask task);
}
