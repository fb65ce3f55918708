/*
 * Eagerly created process-wide singleton wrapping one fixed thread pool; addTask queues a Runnable
 * for it.
 */
package com.priratra.finance.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private ExecutorService executor;

    private TaskExecutor() {
        int cores = Runtime.getRuntime().availableProcessors();

        // Pool size is four threads per core, so 8 cores give 32 threads. Extra tasks wait in the
        // unbounded queue that newFixedThreadPool uses.
        executor = Executors.newFixedThreadPool(cores * 4);
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public void addTask(Runnable r) {
        executor.execute(r);
    }
}
