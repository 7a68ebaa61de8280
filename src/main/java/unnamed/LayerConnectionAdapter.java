package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.listeners.LayerConnectionListener;

/**
 * Every connection callback has an empty body; subclasses override the ones they need.
 */
public class LayerConnectionAdapter implements LayerConnectionListener {
    @Override
    public void onConnectionConnected(LayerClient client) {
    }

    @Override
    public void onConnectionDisconnected(LayerClient client) {
    }

    @Override
    public void onConnectionError(LayerClient client, LayerException exception) {
    }
}
