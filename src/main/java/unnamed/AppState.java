/*
 * A lazily created singleton that holds no session state; getSessionInfo asks SessionTracker's
 * instance on every call.
 */
package unnamed;

/**
 * The running app's state as the screens see it.
 */
public class AppState {

    private static AppState sInstance;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized AppState getInstance() {
        if (sInstance == null) {
            sInstance = new AppState();
        }
        return sInstance;
    }

    public SessionInfo getSessionInfo() {
        return SessionTracker.getInstance().getSessionInfo();
    }

    public static class SessionInfo {
        public boolean active;
        public String source;
        public long startTime;
    }
}
