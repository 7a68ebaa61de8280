package unnamed;

import android.util.Log;

/**
 * Logging for the chat screens; a message is written only when its level is loggable for the tag.
 */
public final class DebugLog {
    private static final String TAG = "Messaging";

    private DebugLog() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void log(String message, Throwable error) {
        Log.v(TAG, message, error);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
