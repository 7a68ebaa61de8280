// Stands in for the messaging SDK: a conversation as the app sees it.
package com.calroto.sdk.messaging;

import android.net.Uri;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerTypingIndicatorListener;

import java.util.List;

public abstract class Conversation implements LayerObject {
    public enum Property {
        ID, CREATED_AT, PARTICIPANTS, PARTICIPANT_COUNT, IS_DISTINCT, LAST_MESSAGE, LAST_MESSAGE_SENT_AT,
        LAST_MESSAGE_RECEIVED_AT, HAS_UNREAD_MESSAGES, METADATA
    }

    public enum HistoricSyncStatus { INVALID, MORE_AVAILABLE, SYNC_PENDING, NO_MORE_AVAILABLE }

    @Override
    public abstract Uri getId();

    public abstract List<String> getParticipants();

    public abstract Metadata getMetadata();

    public abstract void putMetadata(Metadata metadata, boolean merge);

    public abstract Message getLastMessage();

    public abstract Integer getTotalMessageCount();

    public abstract Integer getTotalUnreadMessageCount();

    public abstract HistoricSyncStatus getHistoricSyncStatus();

    public abstract void syncMoreHistoricMessages(int count);

    public abstract void send(Message message);

    public abstract void send(LayerTypingIndicatorListener.TypingIndicator indicator);

    public abstract void delete(LayerClient.DeletionMode mode);

    public abstract boolean isDeleted();

    @Override
    public Type getType() {
        return Type.CONVERSATION;
    }
}
