// Stands in for the messaging SDK: a conversation in one client's local store.
package com.calroto.sdk.internal.sync.model;

import android.net.Uri;

import com.calroto.sdk.LayerClient;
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
