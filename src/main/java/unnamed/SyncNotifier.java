package unnamed;

import com.calroto.sdk.listeners.LayerSyncListener;

public class SyncNotifier implements com.calroto.sdk.lsdka.lsdkk.i.b {
    final com.calroto.sdk.lsdka.a eventSource;
    final LayerSyncListener.SyncType syncType;

    public SyncNotifier(com.calroto.sdk.lsdka.a eventSource, LayerSyncListener.SyncType type) {
        this.eventSource = eventSource;
        this.syncType = type;
    }

    @Override
    public void a(Object callback) {
        notifyListener((LayerSyncListener) callback);
    }

    public void notifyListener(LayerSyncListener callback) {
        // Signals the start of a sync by calling onBeforeSync first, then reporting progress 0.
        callback.onBeforeSync(eventSource, syncType);
        callback.onSyncProgress(eventSource, syncType, 0);
    }
}
