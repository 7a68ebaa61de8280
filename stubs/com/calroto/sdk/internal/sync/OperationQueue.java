// Stands in for the messaging SDK: its operation queue, which stores changes and commits them.
package com.calroto.sdk.internal.sync;

import com.calroto.sdk.internal.sync.model.ConversationImpl;

public interface OperationQueue {
    Operation newOperation(Operation.Source source);

    void persist(Operation operation, ConversationImpl conversation);

    void commit(Operation operation, boolean notify);
}
