package unnamed;

import com.calroto.sdk.listeners.LayerProgressListener;

/**
 * Callback for error progress events.
 */
public class ProgressErrorCallback implements com.calroto.sdk.lsdka.lsdkk.i.b {

    /**
     * Captures the request, operation and cause so the same error can be reported to every
     * listener this callback is applied to.
     */
    public ProgressErrorCallback(com.calroto.sdk.lsdka.lsdkc.b client, com.calroto.sdk.lsdka.lsdkd.lsdka.j request, LayerProgressListener.Operation operation, Throwable error) {
        this.client = client;
        this.request = request;
        this.operation = operation;
        this.error = error;
    }

    /**
     * The listener arrives untyped. The cast fails with ClassCastException unless it is a
     * LayerProgressListener.
     */
    @Override
    public void a(Object listener) {
        notifyError((LayerProgressListener) listener);
    }

    /**
     * Notify end-user the progress event has completed in an error state
     *
     * @param listener end-user listener
     */
    public void notifyError(LayerProgressListener listener) {
        listener.onProgressError(this.request, this.operation, this.error);
    }

    final com.calroto.sdk.lsdka.lsdkc.b client;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.j request;
    final LayerProgressListener.Operation operation;
    final Throwable error;

}
