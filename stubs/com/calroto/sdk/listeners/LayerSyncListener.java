// Stands in for the messaging SDK: synchronization callbacks, delivered on the main thread.
package com.calroto.sdk.listeners;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;

import java.util.List;

public interface LayerSyncListener {
    enum SyncType { NORMAL, HISTORIC }

    void onBeforeSync(LayerClient client, SyncType type);

    void onSyncProgress(LayerClient client, SyncType type, int progress);

    void onAfterSync(LayerClient client, SyncType type);

    void onSyncError(LayerClient client, List<LayerException> exceptions);
}
