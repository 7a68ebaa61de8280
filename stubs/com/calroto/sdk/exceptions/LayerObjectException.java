// Stands in for the messaging SDK: an error that concerns one conversation, message or part.
package com.calroto.sdk.exceptions;

import com.calroto.sdk.messaging.LayerObject;

public class LayerObjectException extends LayerException {
    private final LayerObject layerObject;

    public LayerObjectException(Type type, LayerObject layerObject, String message, Throwable cause) {
        super(type, message, cause);
        this.layerObject = layerObject;
    }

    public LayerObject getLayerObject() {
        return layerObject;
    }
}
