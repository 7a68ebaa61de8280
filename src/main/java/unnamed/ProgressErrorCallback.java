/*
 * Holds one request, one operation and one error, and reports them as an onProgressError call to
 * each listener handed to deliver.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.MessagePart;

/**
 * Callback for error progress events.
 */
public class ProgressErrorCallback implements ListenerList.Callback {

    public ProgressErrorCallback(LayerEventSource client, MessagePart request, LayerProgressListener.Operation operation, Throwable error) {
        this.client = client;
        this.request = request;
        this.operation = operation;
        this.error = error;
    }

    @Override
    public void deliver(Object listener) {
        // The cast throws ClassCastException for any object that is not a LayerProgressListener.
        notifyError((LayerProgressListener) listener);
    }

    /**
     * Notify end-user the progress event has completed in an error state
     *
     * @param listener end-user listener
     */
    public void notifyError(LayerProgressListener listener) {
        // Passes the same stored values on every call, so one instance can notify any number of
        // listeners.
        listener.onProgressError(this.request, this.operation, this.error);
    }

    final LayerEventSource client;
    final MessagePart request;
    final LayerProgressListener.Operation operation;
    final Throwable error;

}
