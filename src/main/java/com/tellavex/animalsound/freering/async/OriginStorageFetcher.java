/*
 * Runs the origin-storage configuration task at most once per cycle through a lazily created
 * shared instance, and follows its progress in a small state machine. load() builds and runs a
 * StorageConfigTask when forced or when the state is START. The task's completion callback moves
 * the state to DONE. A later load() in DONE cancels the task's refresh, and reset() returns the
 * state to START so the next load() runs the task again.
 */
package com.tellavex.animalsound.freering.async;

import com.tellavex.animalsound.freering.task.core.TaskBuilder;
import com.tellavex.animalsound.freering.task.core.TaskCallback;
import com.tellavex.animalsound.freering.task.core.TaskType;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.taskmng.task.common.StorageConfigTask;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public class OriginStorageFetcher implements TaskCallback {

    private static OriginStorageFetcher instance;

    /**
     * Lazy creation with no synchronization, so it is meant to be called from one thread.
     */
    public static OriginStorageFetcher getInstance() {
        if (instance == null) {
            instance = new OriginStorageFetcher();
        }
        return instance;
    }

    public enum FetchState {
        START,
        RUNNING,
        FAIL,
        DONE
    }

    private StorageConfigTask task;
    private FetchState state = FetchState.START;

    public OriginStorageFetcher() {

    }

    @Override
    public void onComplete(TaskType taskType, Object result) {
        // Marks DONE whatever the result holds.
        state = FetchState.DONE;
    }

    public void reset() {
        state = FetchState.START;
    }

    public void load(RingtoneDataSource dataSource, SchedulerProvider scheduler, Boolean sync) {
        // A true sync runs the task even while one is already RUNNING. A null sync would throw
        // when unboxed. When the state is RUNNING and sync is false, nothing happens.
        if (sync || state == FetchState.START) {
            state = FetchState.RUNNING;
            TaskBuilder builder = new TaskBuilder(TaskType.FETCH_ORIGIN_STORAGE);
            builder.addArg(dataSource);
            builder.addArg(scheduler);
            builder.setCallback(this);
            this.task = (StorageConfigTask) builder.build();
            task.run();
        } else if (state == FetchState.DONE) {
            cancel();
        }
    }

    public void cancel() {
        if (task != null) {
            task.cancelRefresh();
        }
    }
}
