/*
 * Mirrors the Layer client's connection state into the manager's connected flag and authenticates
 * once connected if the manager allows it.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.dradetor.yak.layer.LayerManager;

/**
 * Keeps the manager's connected flag, and reconnects the Layer client after a disconnect or a
 * connection error.
 */
public class ReconnectingConnectionListener extends LayerConnectionAdapter {

    final LayerManager layerManager;
    public ReconnectingConnectionListener(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public void onConnectionConnected(LayerClient layerClient) {
        // The connected flag is written before the authentication check and call.
        LayerManager.writeConnected(ReconnectingConnectionListener.this.layerManager, true);
        if (LayerManager.runCanAuthenticate(ReconnectingConnectionListener.this.layerManager)) {
            LayerManager.runAuthenticate(ReconnectingConnectionListener.this.layerManager);
        }
    }

    @Override
    public void onConnectionDisconnected(LayerClient layerClient) {
        LayerManager.writeConnected(ReconnectingConnectionListener.this.layerManager, false);
        // isConnecting stops a second attempt from starting while one is running. There is no
        // delay or limit, so each disconnect triggers another attempt immediately.
        if (!layerClient.isConnecting()) {
            layerClient.connect();
        }
    }

    @Override
    public void onConnectionError(LayerClient layerClient, LayerException e) {
        // Unlike a disconnect, an error leaves the connected flag unchanged.
        if (!layerClient.isConnecting()) {
            layerClient.connect();
        }
    }
}
