package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Once the location client is connected, starts the tracker's updates and tells its waiting
 * callback with arg1 = 1; a suspended connection is connected again.
 */
class ConnectionCallbacksHandler implements GoogleApiClient.ConnectionCallbacks {
    final YakkerLocationTracker tracker;

    ConnectionCallbacksHandler(YakkerLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        tracker.startLocationUpdates();
        if (tracker.callback != null) {
            Message msg = new Message();
            msg.arg1 = 1;
            tracker.callback.handleMessage(msg);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        tracker.connectClient();
    }
}
