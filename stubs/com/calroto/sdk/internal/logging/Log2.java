// Stands in for the messaging SDK: its internal logger, writing to android.util.Log when logging
// is enabled (LayerClient.setLoggingEnabled).
package com.calroto.sdk.internal.logging;

import android.util.Log;

public final class Log2 {
    private static volatile boolean enabled;

    private Log2() {
    }

    public static final class LogTag {
        final String name;

        LogTag(String name) {
            this.name = name;
        }
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static LogTag tagFor(Class<?> type) {
        String name = type.getSimpleName();
        return new LogTag(name.length() > 23 ? name.substring(0, 23) : name);
    }

    public static LogTag tag(Class<?> type) {
        return tagFor(type);
    }

    public static boolean isLoggable(int priority) {
        return enabled && priority >= Log.VERBOSE;
    }

    public static void log(LogTag tag, String message) {
        if (enabled) {
            Log.v(tag.name, message);
        }
    }

    public static void logException(LogTag tag, String message, Throwable error) {
        if (enabled) {
            Log.e(tag.name, message, error);
        }
    }

    public static void enter(LogTag tag) {
        if (enabled) {
            Log.v(tag.name, "enter");
        }
    }

    public static void exit(LogTag tag) {
        if (enabled) {
            Log.v(tag.name, "exit");
        }
    }
}
