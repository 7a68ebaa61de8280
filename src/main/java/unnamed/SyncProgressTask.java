package unnamed;

import com.calroto.sdk.listeners.LayerSyncListener;

/**
 * Holds one client, sync type and progress value, which are passed unchanged to a listener's
 * onSyncProgress.
 */
public class SyncProgressTask implements com.calroto.sdk.lsdka.lsdkk.i.b {
    final com.calroto.sdk.lsdka.a client;
    final LayerSyncListener.SyncType syncType;
    final int progress;

    public SyncProgressTask(com.calroto.sdk.lsdka.a layerClient, LayerSyncListener.SyncType syncType, int progress) {
        this.client = layerClient;
        this.syncType = syncType;
        this.progress = progress;
    }

    /**
     * Any argument that is not a LayerSyncListener throws ClassCastException.
     */
    @Override
    public void a(Object obj) {
        notifyListener((LayerSyncListener) obj);
    }

    public void notifyListener(LayerSyncListener layerSyncListener) {
        layerSyncListener.onSyncProgress(client, syncType, progress);
    }
}
