// Stands in for the messaging SDK: what a conversation reaches of its client (queue, notifier).
package com.calroto.sdk.internal.sync;

import com.calroto.sdk.exceptions.LayerObjectException;

import java.util.Set;
import java.util.UUID;

public interface SyncClient {
    interface Notifier {
        void notifyChanged(Set<UUID> ids);

        void notifyError(LayerObjectException error);
    }

    OperationQueue getOperationQueue();

    Notifier getNotifier();
}
