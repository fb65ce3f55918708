package com.priratra.finance.utils;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask runs work on a background {@link Executor} and delivers its progress and result through a
 * {@link Handler} created when this class is loaded. Everything not invoked from the UI thread should not access user
 * interface elements.
 * <p>
 * An asynchronous task is defined by 3 generic types, called <em>Params</em>, <em>Progress</em> and <em>Result</em>,
 * and 4 steps, called <em>onPreExecute</em>, <em>doInBackground</em>, <em>onProgressUpdate</em> and
 * <em>onPostExecute</em>.
 * 
 * <ul>
 * <li><em>Params</em> is the type passed to the task during execution.
 * <li><em>Progress</em> is the type passed to progress methods during background computation.
 * <li><em>Result</em> is the return type passed to the task's result.
 * <li><em>onPreExecute</em> is invoked on the calling thread before the task is executed.
 * <li><em>doInBackground</em> is invoked on a background thread. The task can invoke {@link #isCancelled()} to detect
 * whether it has been cancelled or not, and invoke {@link #publishProgress(Object...)} to update the progress of the
 * operation being executed. This in turn will make the UI thread invoke the <em>onProgressUpdate</em> step.
 * <li><em>onProgressUpdate</em> is invoked by the UI thread in response to a request to update the progress.
 * <li><em>onPostExecute</em> is invoked on the UI thread with the result of the computation, unless the task was
 * cancelled, in which case <em>onCancelled</em> is invoked instead.
 * </ul>
 * 
 * <p>
 * <b>Threading Rules</b>
 * </p>
 * <ul>
 * <li>The AsyncTask class must be loaded on the UI thread.
 * <li>{@link #execute(Object...)} and {@link #executeOnExecutor(Executor, Object...)} must be invoked on the UI
 * thread. Do not call the callback methods directly.
 * </ul>
 * 
 * <p>
 * <b>Usage</b>
 * </p>
 * 
 * <pre>
 * private class TaskSample extends AsyncTask&lt;Void, Integer, String&gt; {
 * 
 *     protected void onPreExecute() {
 *         // preparation
 *     }
 * 
 *     protected String doInBackground(Void... params) {
 *         return &quot;Executed&quot;;
 *     }
 * 
 *     protected void onProgressUpdate(Integer... progress) {
 *         // invoked on the UI thread to indicate the progress to the user
 *     }
 * 
 *     protected void onPostExecute(String result) {
 *         // cleanup in the UI thread.
 *     }
 * }
 * </pre>
 * 
 * @param <Params>
 *            The type of the parameters sent to the task upon execution.
 * @param <Progress>
 *            The type of the progress units published during the background computation.
 * @param <Result>
 *            The type of the result of the background computation.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    // Private fields
    private static final ThreadFactory sThreadFactory;
    private static final BlockingQueue<Runnable> sPoolWorkQueue;
    private static final InternalHandler internalHandler;

    // Public fields
    public static final Executor threadPoolExecutor;
    public static final Executor serialExecutor;
    public static final Executor fixedThreadExecutor;

    /**
     * Written on the UI thread and read by getStatus from any thread, hence volatile.
     */
    private volatile Status status;

    /**
     * Kept apart from the future's state so it stays true even when future.cancel fails after
     * completion. finish and publishProgress read it.
     */
    private final AtomicBoolean cancelled;

    final AtomicBoolean taskInvoked;

    private final WorkerCallable<Params, Result> worker;

    private final FutureTask<Result> future;

    /**
     * Volatile so that a setDefaultExecutor call is seen by execute on another thread.
     */
    private static volatile Executor defaultExecutor;

    static {
        sThreadFactory = new AsyncTaskThreadFactory();
        // Bounded to 30 entries, and only threadPoolExecutor uses this queue.
        sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(30);
        // A Handler built without a Looper binds to the thread running this static block, so the
        // class must first load on the UI thread. A thread without a Looper throws here.
        internalHandler = new InternalHandler();
        // With core 3 and max 10, the first 3 submissions start threads and the next 30 queue.
        // Submissions 34 to 40 add threads, and from the 41st each one evicts the oldest queued
        // job, whose callbacks never run. Idle extra threads end after 2 seconds.
        threadPoolExecutor = new ThreadPoolExecutor(3, 10, 2, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // This is the default executor. Tasks run one at a time in submission order, so a long
        // task delays every later one.
        serialExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
        // Two threads share an unbounded queue, so nothing is rejected.
        fixedThreadExecutor = Executors.newFixedThreadPool(2, sThreadFactory);
        defaultExecutor = AsyncTask.serialExecutor;
    }

    /**
     * Indicates the current status of the task. Each status will be set only once during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onPostExecute(Object)} or {@link AsyncTask#onCancelled(Object)} has
         * finished.
         */
        FINISHED
    }

    private static class AsyncTaskThreadFactory implements ThreadFactory {
        /**
         * One counter serves all three pools, so thread names run AsyncTask #1, #2 and so on
         * without repeats.
         */
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + count.getAndIncrement());
        }
    }

    private static class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult<?> result = (AsyncTaskResult<?>) msg.obj;
            // Code 1 carries a one-element result array for finish, and code 2 carries the
            // progress array. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    result.task.finish(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private static class AsyncTaskResult<Data> {
        /**
         * Raw type, because one static handler serves tasks of every type parameter.
         */
        final AsyncTask task;
        final Data[] data;

        AsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private class AsyncFuture extends FutureTask<Result> {

        AsyncFuture(final AsyncTask<Params, Progress, Result> task, final WorkerCallable<Params, Result> worker) {
            super(worker);
        }

        @Override
        protected void done() {
            // This is the future's own cancel state, and a null result is posted when it is set. get()
            // does not block here because done runs only after completion.
            if (isCancelled())
                postResultIfNotInvoked(null);
            else
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    android.util.Log.w(AsyncTask.class.getSimpleName(), e);
                } catch (ExecutionException e) {
                    // A failure in doInBackground is rethrown on the thread that ran the future,
                    // where it escapes uncaught.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                }
        }
    }

    private class AsyncTaskWorker extends WorkerCallable<Params, Result> {

        AsyncTaskWorker(final AsyncTask<Params, Progress, Result> task) {
        }

        @SuppressWarnings("unchecked")
        public Result call() {
            taskInvoked.set(false);

            return (Result) doInBackground(params);
        }
    }

    private void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    final Result postResult(Result result) {
        Message message = internalHandler.obtainMessage(1, new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Runs on the handler's thread. The cancel flag is read at delivery, so a cancel after
     * doInBackground returned still routes to onCancelled. FINISHED is set after the callback, so
     * getStatus inside onPostExecute still reports RUNNING.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * Enqueues a {@link Runnable} for execution on {@link #defaultExecutor}.
     * 
     * @param runnable
     *            the task to be enqueued for execution.
     * @see #defaultExecutor
     */
    public static void execute(Runnable runnable) {
        // Plain runnables get no handler callbacks and no status tracking.
        defaultExecutor.execute(runnable);
    }

    /**
     * Initializes internals of the {@link AsyncTask} class. Calling it on the UI thread makes sure the internal
     * handler is created there.
     */
    public static void init() {
        // touching the handler forces class initialization on the calling thread.
        internalHandler.getLooper();
    }

    /**
     * Sets the executor used to run operations at the current time. Applications can choose to enqueue requests using
     * one of the defined {@link Executor}'s in {@link AsyncTask} (i.e. {@link #threadPoolExecutor}) that best suits its
     * needs.
     * 
     * @param executor
     *            an {@link Executor} instance to dispatch future {@link AsyncTask} operations.
     */
    public static void setDefaultExecutor(Executor executor) {
        // Affects only later submissions, and tasks already queued stay on their executor.
        defaultExecutor = executor;
    }

    /**
     * Creates a new {@link AsyncTask}.
     */
    public AsyncTask() {
        status = Status.PENDING;
        cancelled = new AtomicBoolean();
        taskInvoked = new AtomicBoolean();
        // There is one future per instance, which is why a task can execute only once.
        worker = new AsyncTaskWorker(this);
        future = new AsyncFuture(this, worker);
    }

    /**
     * Invoked on the calling thread before the task is executed. This method is normally used to setup the task (i.e.
     * informing the user).
     */
    protected void onPreExecute() {
    }

    /**
     * The code of the task that must be executed in a background thread. This method runs on a background thread and
     * cannot access the UI directly: {@link #publishProgress(Object...)} can be used to notify the UI thread about the
     * computation progress.
     * 
     * @param params
     *            the parameters passed to the task.
     * @return the result of the background operation.
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Invoked on the UI thread after the background task has finished, unless the task has been cancelled. The result
     * of the background task is passed as a parameter to this callback.
     * 
     * @param result
     *            the result returned by {@link #doInBackground(Object...)}.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Invoked on the UI thread in response to {@link #publishProgress(Object...)}.
     * 
     * @param progress
     *            the progress units that have been published.
     */
    protected void onProgressUpdate(Progress... progress) {
    }

    /**
     * Invoked by the default {@link #onCancelled(Object)} when the task has been cancelled by a call to
     * {@link #cancel(boolean)}.
     */
    protected void onCancelled() {
    }

    /**
     * Invoked on the UI thread instead of {@link #onPostExecute(Object)} when the task has been cancelled by a call to
     * {@link #cancel(boolean)}.
     * 
     * @param result
     *            the result of the cancelled task, if available.
     */
    protected void onCancelled(Result result) {
        // A subclass overriding this without calling super skips the no-argument onCancelled.
        onCancelled();
    }

    /**
     * Indicates to the UI thread the progress of the {@link AsyncTask} specified by <em>progress</em>. The progress
     * object will be passed to {@link #onProgressUpdate(Object...)}. Nothing is published once the task is cancelled.
     * 
     * @param progress
     *            the progress of the task (i.e. percentage complete etc.)
     */
    @SuppressWarnings("unchecked")
    protected final void publishProgress(Progress... progress) {
        // Progress goes through the same handler as the result, so updates published before
        // doInBackground returns arrive before finish. A cancel between this check and the send
        // can still let one update through.
        if (!isCancelled()) {
            Message message = internalHandler.obtainMessage(2, new AsyncTaskResult<Progress>(this, progress));
            message.sendToTarget();
        }
    }

    /**
     * Attempts to cancel the execution of this task. This attempt will fail if the task has already been completed,
     * already been cancelled, or could not be cancelled for some other reason. If successful, and this task has not
     * started when cancel is invoked, this task should never run. If the task has already started, then the
     * {@code mayInterruptIfRunning} parameter determines whether the thread executing this task should be interrupted
     * in an attempt to stop the task.
     * <p>
     * Calling this method guarantees that {@link #onPostExecute(Object)} is never called. Subclasses should check the
     * return value of {@link #isCancelled()} periodically from {@link #doInBackground(Object[])} to finish the task as
     * early as possible.
     * 
     * @param mayInterruptIfRunning
     *            to interrupt the computation if the task is already running, <tt>false</tt> otherwise
     * @return <tt>false</tt> if the task could not be cancelled, typically because it has already completed normally;
     *         <tt>true</tt> otherwise.
     * @see #isCancelled()
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set first and unconditionally. Even when the future has completed and cancel
        // returns false, finish still delivers onCancelled instead of onPostExecute.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Executes the task with the specified parameters on the default executor. The task returns itself (this) so that
     * the caller can keep a reference to it.
     * <p>
     * This method must be invoked on the UI thread.
     * 
     * @param params
     *            the parameters compliant to the specified type of this task.
     * @return this {@link AsyncTask}.
     * @see #executeOnExecutor(Executor, Object...)
     */
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    /**
     * Executes the task with the specified parameters on the given executor. The task returns itself (this) so that
     * the caller can keep a reference to it.
     * <p>
     * This method must be invoked on the UI thread.
     * 
     * @param executor
     *            the executor to use.
     * @param params
     *            the parameters compliant to the specified type of this task.
     * @return this {@link AsyncTask}.
     * @throws IllegalStateException
     *             If {@link #getStatus()} returns either {@link Status#RUNNING} or {@link Status#FINISHED}.
     * @see #execute(Object...)
     */
    @SuppressWarnings("incomplete-switch")
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // Not synchronized, so only the rule that callers stay on the UI thread prevents two
        // concurrent starts.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so calling execute again from inside onPreExecute throws.
        status = Status.RUNNING;

        // Runs on the calling thread before submission, so it finishes before doInBackground
        // starts. If it throws, nothing is submitted and the status stays RUNNING.
        onPreExecute();

        // Assigned before submission, and the executors defined here publish it to the worker
        // thread.
        worker.params = params;

        executor.execute(future);

        return this;
    }

    /**
     * Returns the result of the task.
     * <p>
     * If the task has been cancelled, this method will throw an Exception. If the result is not yet computed, this
     * method will block until the result is available.
     * 
     * @return the computed result
     * @throws InterruptedException
     *             if the current thread was interrupted waiting for a result
     * @throws ExecutionException
     *             if the computation threw an exception
     */
    public final Result get() throws InterruptedException, ExecutionException {
        // Blocks the caller until the task completes. On a cancelled task, FutureTask throws
        // CancellationException.
        return future.get();
    }

    /**
     * Returns the result of the task.
     * <p>
     * If the task has been cancelled, this method will throw an Exception. If the result is not yet computed, this
     * method will block until the result is available. If the task does not return a result under the specified
     * timeout, then TimeoutException is thrown.
     * 
     * @param timeout
     *            the maximum time to wait
     * @param timeUnit
     *            The time unit for the timeout
     * @return the computed result
     * @throws InterruptedException
     *             if the current thread was interrupted waiting for a result
     * @throws ExecutionException
     *             if the computation threw an exception
     * @throws TimeoutException
     *             if the wait timed out
     */
    public final Result get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return future.get(timeout, timeUnit);
    }

    /**
     * Returns the current status of this task.
     * 
     * @return The current {@link Status}.
     */
    public final Status getStatus() {
        return status;
    }

    /**
     * Returns <tt>true</tt> if {@link #cancel(boolean)} has been called on this task.
     * <p>
     * It is recommended that this method is checked occasionally in the background task in order to finish the task as
     * early as possible.
     * 
     * @return <tt>true</tt> if the task was cancelled
     * @see #cancel(boolean)
     */
    public final boolean isCancelled() {
        return cancelled.get();
    }
}
