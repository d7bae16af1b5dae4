/*
 * Names the io and main-thread schedulers callers need; each implementation picks them.
 */
package com.tellavex.animalsound.freering.util.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler mainThread();
}
