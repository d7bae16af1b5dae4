package com.tellavex.animalsound.freering.util;

import j.a.a_2;

/**
 * Static facade with no state: each method passes its arguments through unchanged, and init does
 * nothing.
 */
public final class Logger {
    public static void init() {
    }

    public static void info(String message, Object... data) {
        a_2.a(message, data);
    }

    public static void error(Throwable ex, String message, Object... data) {
        a_2.b(ex, message, data);
    }

    public static void debug(String message, Object... data) {
        a_2.c(message, data);
    }

    public static void warn(Throwable ex, String message, Object... data) {
        a_2.d(ex, message, data);
    }
}
