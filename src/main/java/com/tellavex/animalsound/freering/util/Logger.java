/*
 * Forwards info, debug, warning and error calls straight to Timber, which formats the message with
 * the extra arguments; until a tree is planted, as initAnalyticsOnce does, the output goes
 * nowhere.
 */
package com.tellavex.animalsound.freering.util;

import timber.log.Timber;

public final class Logger {
    public static void init() {
    }

    public static void info(String message, Object... data) {
        Timber.i(message, data);
    }

    public static void error(Throwable ex, String message, Object... data) {
        Timber.e(ex, message, data);
    }

    public static void debug(String message, Object... data) {
        Timber.d(message, data);
    }

    public static void warn(Throwable ex, String message, Object... data) {
        Timber.w(ex, message, data);
    }
}
