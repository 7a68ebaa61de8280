/*
 * Forwards one connection error to registered connection listeners. The client and exception are
 * fixed at construction, so every listener this callback is delivered to receives the same pair.
 */
package unnamed;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerConnectionListener;

public class LayerConnectionErrorDispatcher implements ListenerList.Callback {
    final LayerEventSource client;
    final LayerException exception;

    public LayerConnectionErrorDispatcher(LayerEventSource client, LayerException exception) {
        this.client = client;
        this.exception = exception;
    }

    @Override
    public void deliver(Object listener) {
        // The cast assumes every listener in the list is a LayerConnectionListener; any other type
        // throws ClassCastException here.
        notifyConnectionError((LayerConnectionListener) listener);
    }

    public void notifyConnectionError(LayerConnectionListener listener) {
        listener.onConnectionError(this.client, this.exception);
    }
}
