/*
 * Collects a task type, callback, notify flag and argument list; build then maps the type to a
 * concrete BaseTask and copies these settings into it. Types with no mapping, such as
 * FETCH_CATEGORY, make build return null, so callers must check before calling run.
 */
package com.tellavex.animalsound.freering.task.core;

import com.tellavex.animalsound.freering.task.ringtone.DownloadRingTask;
import com.tellavex.animalsound.freering.task.ringtone.SetRingtoneTask;
import com.tellavex.animalsound.freering.taskmng.task.common.AppConfigInitTask;
import com.tellavex.animalsound.freering.taskmng.task.common.CountryAndTimeTask;
import com.tellavex.animalsound.freering.taskmng.task.common.RemoteConfigTask;
import com.tellavex.animalsound.freering.taskmng.task.common.StorageConfigTask;

import java.util.ArrayList;

public class TaskBuilder {
    private TaskType taskType;
    /**
     * No setter exists for this, so every built task gets ASYNC unless its class overrides
     * getMode.
     */
    private BaseTask.ExecutionMode mode = BaseTask.ExecutionMode.ASYNC;
    private boolean notify = true;
    private TaskCallback callback;
    private ArrayList<Object> args = new ArrayList<>();

    public TaskBuilder(TaskType taskType) {
        this.taskType = taskType;
    }

    public BaseTask build() {

        BaseTask task;
        switch (taskType) {
            case LOAD_REMOTE_CONFIG:
                task = new RemoteConfigTask();
                break;
            case INIT_PRIVATE_KEY:
                task = new AppConfigInitTask();
                break;
            case FETCH_ORIGIN_STORAGE:
                task = new StorageConfigTask();
                break;
            case FETCH_DELTA_TIME:
                task = new CountryAndTimeTask();
                break;
            case DOWNLOAD_RING:
                task = new DownloadRingTask();
                break;
            case SET_RINGTONE:
                task = new SetRingtoneTask();
                break;
            default:
                task = null;
        }
        if(task != null) {
            task.setTaskType(taskType);
            task.setMode(mode);
            task.setNotify(notify);
            task.setCallback(callback);
            // Passing the ArrayList makes setArgs copy each element in order, so later addArg
            // calls on this builder do not reach an already built task.
            task.setArgs(args);
            return task;
        }
        else
            return null;
    }

    public TaskBuilder setCallback(final TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    public TaskBuilder setNotify(final boolean notify) {
        this.notify = notify;
        return this;
    }

    /**
     * Order matters: the ringtone tasks read index 0 as Context, 1 as ApiService, 2 as
     * RingSetType, 3 as Ringtone and, for contacts, 4 as the contact Uri.
     */
    public TaskBuilder addArg(Object arg) {
        this.args.add(arg);
        return this;
    }
}
