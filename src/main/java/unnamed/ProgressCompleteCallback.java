package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.MessagePart;

/**
 * Defers an onProgressComplete call for one request and operation. deliver(Object) casts its argument,
 * so only LayerProgressListener instances may be passed.
 */
public class ProgressCompleteCallback implements ListenerList.Callback {

    public ProgressCompleteCallback(LayerEventSource client, MessagePart request, LayerProgressListener.Operation operation) {
        this.client = client;
        this.request = request;
        this.operation = operation;
    }

    @Override
    public void deliver(Object listener) { notifyComplete((LayerProgressListener)listener); }

    public void notifyComplete(LayerProgressListener listener) {
        listener.onProgressComplete(request, operation);
    }

    final LayerEventSource client;
    final MessagePart request;
    final LayerProgressListener.Operation operation;

}
