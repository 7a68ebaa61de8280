// Stands in for the messaging SDK: a message in one client's local store.
package com.calroto.sdk.internal.sync.model;

import android.net.Uri;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.messaging.Actor;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.MessagePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MessageImpl extends Message {
    final LayerEventSource client;
    final UUID uuid;
    final Uri id;
    final List<MessagePart> parts;
    final MessageOptions options;
    final Map<String, RecipientStatus> recipientStatus = new ConcurrentHashMap<>();
    ConversationImpl conversation;
    Actor sender;
    Date sentAt;
    long position = Long.MAX_VALUE;
    boolean sent;
    boolean deleted;

    public MessageImpl(LayerEventSource client, UUID uuid, MessageOptions options, List<MessagePartImpl> parts) {
        this.client = client;
        this.uuid = uuid;
        this.id = Uri.parse("layer:///messages/" + uuid);
        this.options = options == null ? new MessageOptions() : options;
        for (int i = 0; i < parts.size(); i++) {
            parts.get(i).attach(this, i);
        }
        this.parts = Collections.unmodifiableList(new ArrayList<MessagePart>(parts));
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public Uri getId() {
        return id;
    }

    @Override
    public Conversation getConversation() {
        return conversation;
    }

    public ConversationImpl getConversationImpl() {
        return conversation;
    }

    public void setConversation(ConversationImpl conversation) {
        this.conversation = conversation;
    }

    @Override
    public List<MessagePart> getMessageParts() {
        return parts;
    }

    @Override
    public MessageOptions getOptions() {
        return options;
    }

    @Override
    public Map<String, RecipientStatus> getRecipientStatus() {
        return recipientStatus;
    }

    @Override
    public Actor getSender() {
        return sender;
    }

    public void setSender(Actor sender) {
        this.sender = sender;
    }

    @Override
    public Date getSentAt() {
        return sentAt;
    }

    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void markAsRead() {
        client.markAsRead(this);
    }
}
