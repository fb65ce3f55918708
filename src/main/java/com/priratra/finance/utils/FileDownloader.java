/*
 * Starts each download as a new DownloadTask on one shared five-thread pool, passing the url and
 * path and reporting through the callback.
 */
package com.priratra.finance.utils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

    private ExecutorService executor = Executors.newFixedThreadPool(5, new DownloadThreadFactory(this));

    public void download(String url, String path, final ProgressCallback<File> callBack) {
        new DownloadTask(callBack).executeOnExecutor(executor, url, path);
    }
}
