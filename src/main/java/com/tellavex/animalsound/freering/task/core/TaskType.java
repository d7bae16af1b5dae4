/*
 * Names each task kind; the constructor drops the number given to each constant and never stores
 * it.
 */
package com.tellavex.animalsound.freering.task.core;

public enum TaskType {
    LOAD_REMOTE_CONFIG(0),
    INIT_PRIVATE_KEY(1),
    FETCH_ORIGIN_STORAGE(2),
    FETCH_DELTA_TIME(3),
    DOWNLOAD_RING(4),
    SET_RINGTONE(5),

    FETCH_CATEGORY(36);

    TaskType(int id) {
    }
}
