/*
 * Thread factory that names threads "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter
 * keeps the numbers unique when threads are made concurrently.
 */
package com.priratra.finance.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class AsyncTaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    AsyncTaskThreadFactory() {
        super();
    }
    
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
    }
}
