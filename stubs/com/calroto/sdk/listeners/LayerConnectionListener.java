// Stands in for the messaging SDK: connection callbacks, delivered on the main thread.
package com.calroto.sdk.listeners;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;

public interface LayerConnectionListener {
    void onConnectionConnected(LayerClient client);

    void onConnectionDisconnected(LayerClient client);

    void onConnectionError(LayerClient client, LayerException exception);
}
