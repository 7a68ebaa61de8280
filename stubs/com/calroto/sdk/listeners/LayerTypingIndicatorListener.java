// Stands in for the messaging SDK: the typing states a client sends to a conversation's other
// participants.
package com.calroto.sdk.listeners;

public interface LayerTypingIndicatorListener {
    enum TypingIndicator { STARTED, PAUSED, FINISHED }
}
