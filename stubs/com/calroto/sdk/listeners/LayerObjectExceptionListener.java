// Stands in for the messaging SDK: errors of operations on one object.
package com.calroto.sdk.listeners;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerObjectException;

public interface LayerObjectExceptionListener {
    void onObjectError(LayerClient client, LayerObjectException exception);
}
