package com.tellavex.animalsound.freering.util.scheduler;

import f.b.k;

/**
 * Lets callers choose where work runs without naming concrete schedulers, so another
 * implementation can be swapped in.
 */
public interface SchedulerProvider {

    k io();

    k mainThread();
}
