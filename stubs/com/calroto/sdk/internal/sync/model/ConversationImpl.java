// Stands in for the messaging SDK: a conversation in one client's local store.
package com.calroto.sdk.internal.sync.model;

import android.net.Uri;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.internal.logging.metadata.MetadataCallback;
import com.calroto.sdk.internal.sync.SyncClient;
import com.calroto.sdk.listeners.LayerTypingIndicatorListener;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ConversationImpl extends Conversation {
    final LayerEventSource client;
    final UUID uuid;
    final Uri id;
    List<String> participants;
    Metadata metadata = new Metadata();
    Date createdAt = new Date();
    boolean localOnly = true;
    boolean deleted;
    int totalMessageCount;
    HistoricSyncStatus historicSyncStatus = HistoricSyncStatus.NO_MORE_AVAILABLE;

    public ConversationImpl(LayerEventSource client, UUID uuid, List<String> participants) {
        this.client = client;
        this.uuid = uuid;
        this.id = Uri.parse("layer:///conversations/" + uuid);
        this.participants = Collections.unmodifiableList(new ArrayList<>(participants));
    }

    public static void checkAuthenticated(ConversationImpl conversation, String message) {
        if (!conversation.client.isAuthenticated()) {
            throw new LayerException(LayerException.Type.UNAUTHORIZED, message);
        }
    }

    public static Log2.LogTag getLogTag() {
        return Log2.tagFor(ConversationImpl.class);
    }

    /**
     * The sync engine's view of the client; this in-process client has none (no job reaches it).
     */
    public static SyncClient getClient(ConversationImpl conversation) {
        return null;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public Uri getId() {
        return id;
    }

    @Override
    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = Collections.unmodifiableList(new ArrayList<>(participants));
    }

    @Override
    public Metadata getMetadata() {
        synchronized (this) {
            return metadata.copy();
        }
    }

    public synchronized Metadata getStoredMetadata() {
        return metadata;
    }

    public synchronized void setStoredMetadata(Metadata metadata) {
        this.metadata = metadata.copy();
    }

    @Override
    public void putMetadata(Metadata metadata, boolean merge) {
        client.putMetadata(this, metadata, merge);
    }

    /**
     * The sync engine's metadata call; this in-process client stores metadata through putMetadata(Metadata, boolean).
     */
    public void putMetadata(com.calroto.sdk.internal.logging.metadata.Metadata metadata, MetadataCallback callback) {
    }

    @Override
    public Message getLastMessage() {
        return client.getLastMessage(this);
    }

    @Override
    public Integer getTotalMessageCount() {
        return totalMessageCount;
    }

    public void setTotalMessageCount(int count) {
        this.totalMessageCount = count;
    }

    @Override
    public Integer getTotalUnreadMessageCount() {
        return client.countUnread(this);
    }

    @Override
    public HistoricSyncStatus getHistoricSyncStatus() {
        return historicSyncStatus;
    }

    public void setHistoricSyncStatus(HistoricSyncStatus status) {
        this.historicSyncStatus = status;
    }

    @Override
    public void syncMoreHistoricMessages(int count) {
        client.syncMoreHistoricMessages(this, count);
    }

    @Override
    public void send(Message message) {
        client.send(this, (MessageImpl) message);
    }

    @Override
    public void send(LayerTypingIndicatorListener.TypingIndicator indicator) {
        client.sendTypingIndicator(this, indicator == LayerTypingIndicatorListener.TypingIndicator.STARTED);
    }

    @Override
    public void delete(LayerClient.DeletionMode mode) {
        client.deleteConversation(this, mode);
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isLocalOnly() {
        return localOnly;
    }

    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
