package unnamed;

import android.content.Context;

import java.util.ArrayDeque;

/**
 * Keeps the most recent lines handed over by AppLogger.logAndRecord; the oldest line goes first.
 */
public class LogRecorder {
    private static final int MAX_LINES = 200;
    private static LogRecorder instance;

    private final ArrayDeque<String> lines = new ArrayDeque<>();

    public static synchronized LogRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogRecorder();
        }
        return instance;
    }

    public synchronized void record(String line) {
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(line);
    }
}
