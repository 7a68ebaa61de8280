// Stands in for the messaging SDK: the error type its operations throw (unchecked).
package com.calroto.sdk.exceptions;

public class LayerException extends RuntimeException {
    public enum Type {
        UNKNOWN, UNAUTHORIZED, CONTENT_NOT_FOUND, FAILED_API_ACTION, FAILED_CONTENT_OPERATION, CONVERSATION_DELETED,
        CONVERSATION_IS_NEW, MESSAGE_IS_NEW, MESSAGE_DELETED, MESSAGE_ALREADY_SENT, MARKING_OWN_MESSAGE_READ
    }

    private final Type type;

    public LayerException(Type type, String message) {
        super(message);
        this.type = type;
    }

    public LayerException(Type type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
