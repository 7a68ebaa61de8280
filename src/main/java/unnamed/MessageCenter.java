package unnamed;

/**
 * Keeps the text of the last message a push handed to the app in place.
 */
public class MessageCenter {

    private static MessageCenter sInstance;

    private String mMessage;

    public static synchronized MessageCenter getInstance() {
        if (sInstance == null) {
            sInstance = new MessageCenter();
        }
        return sInstance;
    }

    public synchronized void handleMessage(String message) {
        mMessage = message;
    }
}
