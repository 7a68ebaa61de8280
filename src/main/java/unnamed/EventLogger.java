package unnamed;

/**
 * Notes app events (such as a large jump of the device's location) in the app's log, where the
 * crash reports pick them up.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private static EventLogger instance;

    private EventLogger() {
    }

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void log(String event) {
        AppLogger.logInfo(TAG, event);
    }
}
