// Stands in for the messaging SDK: the changes one synchronization step made, for one client.
package com.calroto.sdk.changes;

import com.calroto.sdk.LayerClient;

import java.util.Collections;
import java.util.List;

public class LayerChangeEvent {
    private final LayerClient client;
    private final List<LayerChange> changes;

    public LayerChangeEvent(LayerClient client, List<LayerChange> changes) {
        this.client = client;
        this.changes = Collections.unmodifiableList(changes);
    }

    public LayerClient getClient() {
        return client;
    }

    public List<LayerChange> getChanges() {
        return changes;
    }
}
