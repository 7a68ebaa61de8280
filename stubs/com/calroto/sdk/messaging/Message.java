// Stands in for the messaging SDK: a message as the app sees it.
package com.calroto.sdk.messaging;

import android.net.Uri;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class Message implements LayerObject {
    public enum RecipientStatus { PENDING, SENT, DELIVERED, READ }

    public enum Property { CONVERSATION, SENT_AT, POSITION }

    @Override
    public abstract Uri getId();

    public abstract Conversation getConversation();

    public abstract List<MessagePart> getMessageParts();

    public abstract MessageOptions getOptions();

    public abstract Map<String, RecipientStatus> getRecipientStatus();

    public abstract Actor getSender();

    public abstract Date getSentAt();

    public abstract boolean isDeleted();

    public abstract void markAsRead();

    @Override
    public Type getType() {
        return Type.MESSAGE;
    }
}
