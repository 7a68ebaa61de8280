// Stands in for the messaging SDK: transfer progress of a message part.
package com.calroto.sdk.listeners;

import com.calroto.sdk.messaging.MessagePart;

public interface LayerProgressListener {
    enum Operation { DOWNLOAD, UPLOAD }

    void onProgressStart(MessagePart part, Operation operation);

    void onProgressUpdate(MessagePart part, Operation operation, long bytes);

    void onProgressComplete(MessagePart part, Operation operation);

    void onProgressError(MessagePart part, Operation operation, Throwable cause);

    interface BackgroundThread extends LayerProgressListener {
        interface Weak extends BackgroundThread {
        }
    }
}
