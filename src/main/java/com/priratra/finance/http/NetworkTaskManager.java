package com.priratra.finance.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the tasks that have not delivered their result yet, so a page can cancel its own.
 */
public class NetworkTaskManager implements TaskWatcher {

	private static final NetworkTaskManager INSTANCE = new NetworkTaskManager();

	private final List<NetworkTask> tasks = new ArrayList<NetworkTask>();

	public static NetworkTaskManager getInstance() {
		return INSTANCE;
	}

	synchronized void addTask(NetworkTask task) {
		task.setWatcher(this);
		tasks.add(task);
	}

	@Override
	public synchronized void onTaskFinished(NetworkTask task) {
		tasks.remove(task);
	}

	/**
	 * Cancelled tasks deliver no more callbacks.
	 */
	public synchronized void cancelTasks(TaskMatcher matcher) {
		for (Iterator<NetworkTask> it = tasks.iterator(); it.hasNext();) {
			NetworkTask task = it.next();
			if (matcher.isMatch(task)) {
				task.cancel();
				it.remove();
			}
		}
	}
}
