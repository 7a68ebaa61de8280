/*
 * Static logging helpers that send messages to Crashlytics at debug, info, warning or error level,
 * but only while LogSettings reports logging enabled. Overloads taking a source object turn it
 * into a tag and delegate to the tag-based overload, which converts each message with toLogString.
 * logAndRecord also hands a composed line to the context's LogRecorder, and some fixed texts are
 * built at runtime by decryptString from keyBytes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class AppLogger {

    public static void logDebug(Object source, Object... messages) {
        logDebug(getTagName(source), messages);
    }

    public static void logDebug(String tag, Object... messages) {
        // Each message becomes a separate Crashlytics entry, so an empty varargs call logs
        // nothing.
        for (Object message : messages) {
            logToCrashlytics(Log.DEBUG, tag, toLogString(message));
        }
    }

    public static void logException(Object source, String message, Throwable throwable) {
        logException(source, message, throwable, true);
    }

    /**
     * Only the throwable is reported, and only when logCrashlytics is true; the three-argument
     * overload always passes true.
     */
    public static void logException(Object source, String message, Throwable throwable, boolean logCrashlytics) {
        if (logCrashlytics) {
            Crashlytics.logException(throwable);
        }
    }

    public static void logError(String tag, Object... messages) {
        for (Object message : messages) {
            logToCrashlytics(Log.ERROR, tag, toLogString(message));
        }
    }

    public static void logError(Object source, Object... messages) {
        logError(getTagName(source), messages);
    }

    public static void logInfo(Object source, Object... messages) {
        logInfo(getTagName(source), messages);
    }

    public static void logInfo(String tag, Object... messages) {
        for (Object message : messages) {
            logToCrashlytics(Log.INFO, tag, toLogString(message));
        }
    }

    // Logs the message and also hands "tag + separator + message" to the context's log recorder.
    public static void logAndRecord(String tag, String message, Context context) {
        logToCrashlytics(Log.INFO, tag, message);
        LogRecorder recorder = LogRecorder.getInstance(context);
        // keySeed is 21, so mode is 21 & 3 = 1, and that value is used as base, shift and length
        // alike.
        byte mode = (byte) (keySeed & 3);
        recorder.record(tag + decryptString(mode, (byte) mode, (byte) mode).intern() + message);
    }

    public static void logWarning(Object source, Object... messages) {
        logWarning(getTagName(source), messages);
    }

    public static void logWarning(String tag, Object... messages) {
        for (Object message : messages) {
            logToCrashlytics(Log.WARN, tag, toLogString(message));
        }
    }

    private static void logToCrashlytics(int level, String tag, String message) {
        // Any exception from the settings check or from Crashlytics is caught and printed, so a
        // logging failure never reaches the caller.
        try {
            if (LogSettings.isLoggingEnabled()) {
                Crashlytics.log(level, tag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Class argument yields that class's simple name, any other object yields its runtime
     * class's simple name, and a null source throws NullPointerException.
     */
    static String getTagName(Object source) {
        return source instanceof Class ? ((Class) source).getSimpleName() : source.getClass().getSimpleName();
    }

    public static String toLogString(Object object) {
        if (object != null) {
            if ((object instanceof String)) {
                return (String) object;
            }
            else {
                return object.toString();
            }
        }
        // null is replaced by an encoded placeholder text
        return decryptString((byte) keyBytes[6], (byte) keyBytes[6], (byte) (keyBytes[6] + 1)).intern();
    }

    private static int keySeed = 21;
    private static final byte[] keyBytes = new byte[]{65, 9, 90, -6, -96, 74, 98, 8};

    // Decodes a string: each character is the previous one plus the next table entry minus 9.
    private static String decryptString(short base, int shift, short length) {
        byte[] buffer = keyBytes;
        int index = 0;
        // The output holds length * 2 + 2 bytes, so length 1 gives 4; position starts at 4 - shift
        // and is advanced before every table read.
        int size = length * 2 + 2;
        int position = 4 - shift;
        // Only the first byte comes from this formula; once derive is set, every later byte
        // follows the running rule instead.
        int value = 110 - base * 52;
        byte[] result = new byte[size];
        int previous = 0;
        int step = 0;
        boolean derive;

        if (buffer == null) {
            previous = size;
            step = position;
            derive = true;
        } else {
            derive = false;
        }

        while (true) {
            if (derive) {
                value = previous + step - 9;
            }
            result[index] = (byte) value;
            if (++index == size) {
                // new String(bytes, 0) turns each byte straight into a char with a zero high byte,
                // without using any charset.
                return new String(result, 0);
            }
            position++;
            previous = value;
            step = buffer[position];
            derive = true;
        }
    }
}
