/*
 * Creates the threads for FileDownloader's pool, named "FinalHttp #1", "#2" and so on, each at one
 * step below normal priority; the atomic counter keeps names distinct across threads.
 */
package com.priratra.finance.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadThreadFactory implements ThreadFactory {
    final FileDownloader owner;

    private final AtomicInteger threadCounter;

    DownloadThreadFactory(FileDownloader owner) {
        this.owner = owner;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, "FinalHttp #" + threadCounter.getAndIncrement());
        result.setPriority(Thread.NORM_PRIORITY - 1);
        return result;
    }
}
