package unnamed;

/**
 * Tracks the app's usage session: it starts when the first activity starts, with the source the
 * app was opened from, and ends when the activities stop.
 */
public class SessionTracker {

    private static SessionTracker sInstance;

    private final AppState.SessionInfo mSessionInfo = new AppState.SessionInfo();

    public static synchronized SessionTracker getInstance() {
        if (sInstance == null) {
            sInstance = new SessionTracker();
        }
        return sInstance;
    }

    public void startSession(String source) {
        mSessionInfo.active = true;
        mSessionInfo.source = source;
        mSessionInfo.startTime = System.currentTimeMillis();
    }

    public void endSession() {
        mSessionInfo.active = false;
    }

    public AppState.SessionInfo getSessionInfo() {
        return mSessionInfo;
    }
}
