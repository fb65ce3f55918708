package com.priratra.finance.http;

/***
 * A interface for matching tasks.
 * 
 */
public interface TaskMatcher {

	/***
	 * Check whether the input task is to be processed by the caller.
	 * 
	 * @param task
	 *            The task to be matched against.
	 * @return TRUE if the input task is eligible for the caller, FALSE
	 *         otherwise.
	 */
	public boolean isMatch(QueuedTask task);
}
