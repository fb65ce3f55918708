package com.priratra.finance.http;

/**
 * A task waiting for or running its request, as a TaskMatcher sees it.
 */
public interface QueuedTask {

	NetworkListener getListener();
}
