/*
 * Carries one sync progress update. When deliver() is called with a listener, it calls
 * onSyncProgress with the client, sync type and progress fixed at construction, so every delivery
 * of an instance reports the same values.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerSyncListener;

public class SyncProgressTask implements ListenerList.Callback {
    final LayerEventSource client;
    final LayerSyncListener.SyncType syncType;
    final int progress;

    public SyncProgressTask(LayerEventSource layerClient, LayerSyncListener.SyncType syncType, int progress) {
        this.client = layerClient;
        this.syncType = syncType;
        this.progress = progress;
    }

    @Override
    public void deliver(Object obj) {
        // Any object that is not a LayerSyncListener makes this cast throw ClassCastException.
        notifyListener((LayerSyncListener) obj);
    }

    public void notifyListener(LayerSyncListener layerSyncListener) {
        layerSyncListener.onSyncProgress(client, syncType, progress);
    }
}
