/*
 * Broadcast receiver that recomputes its owner's connected flag on every broadcast and calls the
 * owner's listener only when that flag changes value.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {

    final ConnectivityMonitor owner;

    ConnectivityReceiver(ConnectivityMonitor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the recheck so a broadcast that leaves the state as it was, say true to
        // true, fires no callback.
        boolean wasConnected = owner.connected;
        owner.connected = owner.checkConnected(context);

        if (wasConnected != owner.connected) {
            owner.listener.onConnectivityChanged( owner.connected);
        }
    }
}
