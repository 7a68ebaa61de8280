/*
 * Listener-list callback that tells each sync listener a sync is starting for one event source and
 * sync type. It does this by calling onBeforeSync and then onSyncProgress at 0.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerSyncListener;

public class SyncNotifier implements ListenerList.Callback {
    final LayerEventSource eventSource;
    final LayerSyncListener.SyncType syncType;

    public SyncNotifier(LayerEventSource eventSource, LayerSyncListener.SyncType type) {
        this.eventSource = eventSource;
        this.syncType = type;
    }

    @Override
    public void deliver(Object callback) {
        // The cast throws ClassCastException if the list holds anything other than a
        // LayerSyncListener.
        notifyListener((LayerSyncListener) callback);
    }

    public void notifyListener(LayerSyncListener callback) {
        callback.onBeforeSync(eventSource, syncType);
        // A progress of 0 is sent right after the before-sync call, so listeners start from zero
        // progress.
        callback.onSyncProgress(eventSource, syncType, 0);
    }
}
