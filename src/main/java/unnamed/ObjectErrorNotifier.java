/*
 * Carries one object error to listeners. deliver casts each listener handed over by a ListenerList
 * to LayerObjectExceptionListener and calls onObjectError with the source and exception fixed at
 * construction. A listener of any other type makes the cast throw ClassCastException.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.listeners.LayerObjectExceptionListener;

public class ObjectErrorNotifier implements ListenerList.Callback {

    final LayerEventSource source;
    final LayerObjectException exception;

    public ObjectErrorNotifier(LayerEventSource source, LayerObjectException exception) {
        this.source = source;
        this.exception = exception;
    }

    @Override
    public void deliver(final Object o) {
        notifyListener((LayerObjectExceptionListener) o);
    }

    public void notifyListener(LayerObjectExceptionListener o) {
        o.onObjectError(source, exception);
    }
}
