// Stands in for the messaging SDK: one change set of its operation queue.
package com.calroto.sdk.internal.sync;

import com.calroto.sdk.internal.sync.model.ConversationImpl;

public interface Operation {
    enum Source { API }

    void add(ConversationImpl conversation);
}
