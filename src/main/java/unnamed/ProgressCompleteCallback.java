package unnamed;

import com.calroto.sdk.listeners.LayerProgressListener;

/**
 * Defers an onProgressComplete call for one request and operation. a(Object) casts its argument,
 * so only LayerProgressListener instances may be passed.
 */
public class ProgressCompleteCallback implements com.calroto.sdk.lsdka.lsdkk.i.b {

    public ProgressCompleteCallback(com.calroto.sdk.lsdka.lsdkc.b client, com.calroto.sdk.lsdka.lsdkd.lsdka.j request, LayerProgressListener.Operation operation) {
        this.client = client;
        this.request = request;
        this.operation = operation;
    }

    @Override
    public void a(Object listener) { notifyComplete((LayerProgressListener)listener); }

    public void notifyComplete(LayerProgressListener listener) {
        listener.onProgressComplete(request, operation);
    }

    final com.calroto.sdk.lsdka.lsdkc.b client;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.j request;
    final LayerProgressListener.Operation operation;

}
