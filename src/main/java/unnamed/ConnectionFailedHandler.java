package unnamed;

import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Tells the tracker's waiting callback that the location client could not connect, with the
 * result's error code as arg1.
 */
class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    final YakkerLocationTracker tracker;

    ConnectionFailedHandler(YakkerLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (tracker.callback != null) {
            Message msg = new Message();
            msg.arg1 = result.getErrorCode();
            tracker.callback.handleMessage(msg);
        }
    }
}
