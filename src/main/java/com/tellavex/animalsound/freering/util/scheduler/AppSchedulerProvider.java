/*
 * Supplies RxJava's shared io scheduler for blocking work and RxAndroid's main-thread scheduler.
 */
package com.tellavex.animalsound.freering.util.scheduler;

import io.reactivex.Scheduler;

public class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

}
