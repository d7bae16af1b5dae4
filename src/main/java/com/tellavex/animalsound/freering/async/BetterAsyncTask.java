package com.tellavex.animalsound.freering.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask-style helper: runs work on a background executor and delivers
 * the result on the main thread.
 */
public abstract class BetterAsyncTask<Params, Progress, Result> {

    /**
     * With 4 processors this gives 5 core threads and up to 9 in total.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "BetterAsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * The queue is bounded at 10. Extra threads start only when it is full, and when all threads
     * are busy and it is full, execute throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<Runnable>(10);

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order.  This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();


    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
            POOL_WORK_QUEUE, THREAD_FACTORY);

    /**
     * Bound to the main looper, so finish, onPostExecute and onProgressUpdate run on the UI
     * thread.
     */
    private static final InternalHandler handler = new InternalHandler(Looper.getMainLooper());

    private volatile Status status = Status.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * taskInvoked is set before any work so that done() does not post a second result. The result
     * is posted from here, on the worker thread.
     */
    private final WorkerRunnable<Params, Result> worker =
            new WorkerRunnable<Params, Result>() {
                public Result call() throws Exception {
                    taskInvoked.set(true);
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    return postResult(doInBackground(params));
                }
            };

    /**
     * A null result is posted only when call() never ran, as when the task is cancelled before it
     * starts. An exception from doInBackground is rethrown on the pool thread, and no result is
     * posted.
     */
    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            try {
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                Log.w("BetterAsyncTask", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                postResultIfNotInvoked(null);
            }
        }
    };

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Runs on the calling thread before doInBackground(Params...) is scheduled.
     *
     * @see #onPostExecute
     */
    protected void onPreExecute() {
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #executeOnExecutor}
     * by the caller of this task.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     * <p>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #onCancelledWithResult(Object)
     */
    protected abstract void onPostExecute(Result result);

    /**
     * Runs on the UI thread when a progress message is delivered.
     *
     * @param values The values indicating progress.
     */
    protected void onProgressUpdate(Progress... values) {
    }


    /**
     * Invoked by the default implementation of {@link #onCancelledWithResult(Object)}.
     *
     * @see #onCancelledWithResult(Object)
     * @see #isCancelled()
     */
    protected void onCancelled() {
    }


    /**
     * Runs on the UI thread instead of {@link #onPostExecute} when the task
     * was cancelled and {@link #doInBackground(Object[])} has finished.
     *
     * @param result The result, if any, computed in
     *               {@link #doInBackground(Object[])}, can be null
     * @see #isCancelled()
     */
    @SuppressWarnings({"UnusedParameters"})
    protected void onCancelledWithResult(Result result) {
        onCancelled();
    }

    private Result postResult(Result result) {
        // Code 1 routes the result to finish() through InternalHandler.
        @SuppressWarnings("unchecked")
        Message message = handler.obtainMessage(1,
                new TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    private void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Status becomes FINISHED only after the callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * Runs the task with the specified executor.
     *
     * @param exec   The executor to use
     * @param params The parameters of the task.
     */
    public final BetterAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
                                                                             Params... params) {
        // A task runs at most once, and only PENDING passes this check.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        // Status is set before onPreExecute, so calling execute again from inside it throws.
        status = Status.RUNNING;

        onPreExecute();

        // Params must be stored before submission, because the worker reads them on another
        // thread.
        worker.params = params;
        try {
            exec.execute(future);
        } catch (RejectedExecutionException e) {
            // If the executor rejects the task, it never runs: it ends as cancelled, so
            // onCancelled fires and the status becomes FINISHED.
            e.printStackTrace();
            cancelled.set(true);
            future.cancel(false);
        }

        return this;
    }

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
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
         * Indicates that the task has finished.
         */
        FINISHED,
    }

    private static class InternalHandler extends Handler {

        public InternalHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            TaskResult<?> result = (TaskResult<?>) msg.obj;
            // Code 1 delivers a result and code 2 delivers progress values; other codes are
            // ignored. A result is the single element of data.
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

    private static class TaskResult<Data> {

        final BetterAsyncTask task;

        final Data[] data;

        TaskResult(BetterAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {

        Params[] params;
    }

    /**
     * Runs submitted tasks one at a time on THREAD_POOL_EXECUTOR, in submission order.
     */
    private static class SerialExecutor implements Executor {

        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        Runnable active;

        public synchronized void execute(final Runnable r) {
            // The wrapper schedules the next task in finally, so a task that throws does not stall
            // the queue.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Draining starts only when nothing is active; otherwise the running task's finally
            // picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized with execute so that active and the deque always change together.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
