/*
 * The base for background jobs set up through chained setters: a task type, arguments, an optional
 * callback, a notify flag and an execution mode that defaults to ASYNC. In ASYNC mode run hands
 * the task to a new FetchTask on BetterAsyncTask's thread pool and returns null at once. In SYNC
 * mode it calls doWork on the current thread and passes the result to the callback when notify is
 * set.
 */
package com.tellavex.animalsound.freering.task.core;

import com.tellavex.animalsound.freering.async.BetterAsyncTask;
import com.tellavex.animalsound.freering.async.FetchTask;

import java.util.ArrayList;

public abstract class BaseTask {

    private TaskType taskType;
    private TaskArgs args;
    private TaskCallback callback;
    private boolean notify = true;
    protected FetchTask executor;


    public enum ExecutionMode {
        SYNC, ASYNC
    }

    private ExecutionMode mode = ExecutionMode.ASYNC;
    public BaseTask setTaskType(TaskType taskType) {
        this.taskType = taskType;
        return this;
    }
    public BaseTask setMode(ExecutionMode mode) {
        this.mode = mode;
        return this;
    }
    public BaseTask setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }
    // An ArrayList argument is flattened into individual arguments.
    @SuppressWarnings("unchecked")
    public BaseTask setArgs(Object argList){
        // Each call replaces earlier arguments; a non-list value becomes the single argument at
        // index 0.
        this.args = new TaskArgs();
        if(argList instanceof ArrayList) {
            ArrayList<Object> objects = (ArrayList<Object>) argList;
            for (Object obj : objects)
                this.args.getArgs().add(obj);
            return this;
        }
        else {
            this.args.getArgs().add(argList);
            return this;
        }
    }
    public BaseTask setCallback(final TaskCallback callback) {
        this.callback = callback;
        return this;
    }
    public TaskCallback getCallback() {
        return this.callback;
    }
    public void onResult(final Object result) { }

    public abstract Object doWork();

    /**
     * Mode is read through getMode, so a subclass override picks the branch even after setMode; in
     * ASYNC mode the return value is always null.
     */
    public Object run() {
        Object result = null;
        switch (this.getMode()) {
            case ASYNC:
                executor = new FetchTask();
                executor.executeOnExecutor(BetterAsyncTask.THREAD_POOL_EXECUTOR, this);
                break;
            default:
                result = doWork();
                if (this.callback != null && notify)
                    this.callback.onComplete(this.taskType, result);
        }
        return result;
    }

    protected ExecutionMode getMode() {
        return this.mode;
    }
    public TaskType getTaskType() {
        return this.taskType;
    }
    protected TaskArgs getArgs() {
        return this.args;
    }
}
