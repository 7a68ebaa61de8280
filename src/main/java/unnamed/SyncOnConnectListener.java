/*
 * Reacts to connection events for one client. Errors, disconnects and an unauthenticated
 * connection all lead to scheduleClose. An authenticated connection detaches this listener and
 * calls the client's a method with the pending ids and a SyncCallback, which later schedules the
 * close itself. The AtomicBoolean ensures that at most one close thread is ever started, however
 * many of these events arrive.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.services.GcmIntentService;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connection listener that runs a sync once the client is connected and authenticated,
 * and closes the client otherwise or when the sync ends.
 */
public class SyncOnConnectListener implements com.calroto.sdk.listeners.LayerConnectionListener {

    public SyncOnConnectListener(GcmIntentService service, com.calroto.sdk.lsdka.a client, java.util.HashSet pendingIds) {
        this.service = service;
        this.client = client;
        this.pendingIds = pendingIds;
        connecting = new AtomicBoolean(false);
    }

    /**
     * Close the connection in 3 seconds on a background thread
     */
    public void scheduleClose() {
        // compareAndSet lets only the first caller through, and the flag is never reset, so later
        // calls from any thread return without starting another thread.
        if (!connecting.compareAndSet(false, true)) {
            return;
        }
        (new java.lang.Thread(new DelayedCloseTask(this))).start();
    }

    @Override
    public void onConnectionError(com.calroto.sdk.LayerClient client, LayerException exception) {
        scheduleClose();
    }

    @Override
    public void onConnectionDisconnected(com.calroto.sdk.LayerClient client) {
        scheduleClose();
    }


    @Override
    public void onConnectionConnected(com.calroto.sdk.LayerClient client) {
        if (!client.isAuthenticated()) {
            scheduleClose();
        } else {
            // Unregistering first means later error or disconnect events no longer reach this
            // listener; the close then comes through SyncCallback. pendingIds.isEmpty() is passed
            // alongside the set itself.
            client.unregisterConnectionListener(this);
            ((com.calroto.sdk.lsdka.a) client).a(com.calroto.sdk.lsdka.lsdki.a.e.NORMAL_SYNCRECON, true, true, pendingIds.isEmpty(), pendingIds, new SyncCallback(this));
        }
    }

    private final AtomicBoolean connecting;

    final GcmIntentService service;
    final com.calroto.sdk.lsdka.a client;
    final HashSet pendingIds;

}
