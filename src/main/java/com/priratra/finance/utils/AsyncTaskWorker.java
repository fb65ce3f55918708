/*
 * Callable run on a worker thread for an AsyncTask: marks the task invoked, drops to background
 * priority, runs doInBackground on the inherited params and returns what postResult returns.
 */
package com.priratra.finance.utils;

import android.os.Process;

class AsyncTaskWorker extends AsyncTask.WorkerCallable {
    
        final AsyncTask task;
        
        AsyncTaskWorker(AsyncTask task) {
            super();
            this.task = task;
        }
        
        public Object call() throws Exception {
            task.taskInvoked.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Object result = task.doInBackground(params);
            Object object = task.postResult(result);
            return object;
        }
    }
