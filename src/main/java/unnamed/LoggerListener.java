package unnamed;

import android.util.Log;

import com.dradetor.yak.NetworkBridge;

/**
 * Writes what Logger dispatches to the system log. NetworkBridge installs it when it is created.
 */
public class LoggerListener implements Logger.LogListener {

    public LoggerListener(NetworkBridge networkBridge) {
    }

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
