package com.tellavex.animalsound.freering.util.scheduler;

import f.b.k;

/**
 * Maps io() and mainThread() onto concrete schedulers, so callers depend only on
 * SchedulerProvider.
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public k io() {
        return f.b.y.a_2.a();
    }

    @Override
    public k mainThread() {
        return f.b.q.b.a_2.a();
    }

}
