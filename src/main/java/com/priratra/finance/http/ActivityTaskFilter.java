package com.priratra.finance.http;

/**
 * Matches the tasks whose listener is the given activity or fragment.
 */
public class ActivityTaskFilter implements TaskMatcher {

	private final Object owner;

	public ActivityTaskFilter(Object owner) {
		this.owner = owner;
	}

	@Override
	public boolean isMatch(QueuedTask task) {
		return task.getListener() == owner;
	}
}
