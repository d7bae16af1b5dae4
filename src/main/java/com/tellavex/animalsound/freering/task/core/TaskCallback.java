/*
 * Receives the finished task's type and its result, which may be null.
 */
package com.tellavex.animalsound.freering.task.core;

public interface TaskCallback {
        void onComplete(final TaskType taskType, final Object result);
}
