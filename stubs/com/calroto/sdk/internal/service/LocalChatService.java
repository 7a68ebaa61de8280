// Stands in for the messaging SDK's chat server: one in-process service per app id that holds the
// authoritative conversations and messages of all users, hands out sign-in nonces, accepts the
// identity tokens the app's API issues for them, keeps each user's block list, and tells every
// attached client of its users what changed (and sends them the push for a new message).
package com.calroto.sdk.internal.service;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import unnamed.ApiException3;
import unnamed.ErrorType;

public class LocalChatService {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, LocalChatService> services = new HashMap<>();

    /**
     * A client of the service: told of every change that concerns its user.
     */
    public interface Endpoint {
        void onServerEvent(Event event);
    }

    public static class Event {
        public enum Kind { CONVERSATION_CHANGED, CONVERSATION_DELETED, MESSAGE_INSERTED, MESSAGE_CHANGED, PUSH, TYPING }

        public final Kind kind;
        public final UUID conversationId;
        public final UUID messageId;
        public final String attribute;
        public final String userId;
        public final boolean flag;
        public final String text;

        Event(Kind kind, UUID conversationId, UUID messageId, String attribute, String userId, boolean flag, String text) {
            this.kind = kind;
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.attribute = attribute;
            this.userId = userId;
            this.flag = flag;
            this.text = text;
        }
    }

    public static class ConversationRecord {
        public final UUID id;
        public final List<String> participants;
        public final Metadata metadata;
        public final Date createdAt;
        public final int messageCount;

        ConversationRecord(UUID id, List<String> participants, Metadata metadata, Date createdAt, int messageCount) {
            this.id = id;
            this.participants = participants;
            this.metadata = metadata;
            this.createdAt = createdAt;
            this.messageCount = messageCount;
        }
    }

    public static class PartRecord {
        public final String mimeType;
        public final long size;

        PartRecord(String mimeType, long size) {
            this.mimeType = mimeType;
            this.size = size;
        }
    }

    public static class MessageRecord {
        public final UUID id;
        public final UUID conversationId;
        public final String sender;
        public final Date sentAt;
        public final long position;
        public final List<PartRecord> parts;
        public final Map<String, Message.RecipientStatus> recipientStatus;

        MessageRecord(UUID id, UUID conversationId, String sender, Date sentAt, long position, List<PartRecord> parts,
                      Map<String, Message.RecipientStatus> recipientStatus) {
            this.id = id;
            this.conversationId = conversationId;
            this.sender = sender;
            this.sentAt = sentAt;
            this.position = position;
            this.parts = parts;
            this.recipientStatus = recipientStatus;
        }
    }

    private static class StoredConversation {
        final UUID id;
        final List<String> participants;
        final Date createdAt = new Date();
        final List<StoredMessage> messages = new ArrayList<>();
        final Map<String, Long> hiddenUpTo = new HashMap<>();
        Metadata metadata;
        boolean deleted;

        StoredConversation(UUID id, List<String> participants, Metadata metadata) {
            this.id = id;
            this.participants = participants;
            this.metadata = metadata;
        }
    }

    private static class StoredMessage {
        final UUID id;
        final StoredConversation conversation;
        final String sender;
        final Date sentAt = new Date();
        final long position;
        final List<String> mimeTypes;
        final List<byte[]> data;
        final Map<String, Message.RecipientStatus> recipientStatus = new LinkedHashMap<>();
        final Set<String> withheldFrom = new HashSet<>();

        StoredMessage(UUID id, StoredConversation conversation, String sender, long position, List<String> mimeTypes, List<byte[]> data) {
            this.id = id;
            this.conversation = conversation;
            this.sender = sender;
            this.position = position;
            this.mimeTypes = mimeTypes;
            this.data = data;
        }
    }

    private final Set<String> nonces = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<Endpoint>> endpoints = new HashMap<>();
    private final Map<UUID, StoredConversation> conversations = new LinkedHashMap<>();
    private final Map<UUID, StoredMessage> messages = new HashMap<>();
    private final Map<String, Map<String, Date>> blocks = new HashMap<>();
    private String pushAction;
    private String pushMessageExtra;
    private long nextPosition = 1;

    public static synchronized LocalChatService forApp(String appId) {
        LocalChatService service = services.get(appId);
        if (service == null) {
            service = new LocalChatService();
            services.put(appId, service);
        }
        return service;
    }

    /**
     * The identity token the app's API hands out for a user answering the given nonce: the nonce
     * and the user id, base64url-encoded (plain JDK, so the API stand-in can issue it outside the
     * app too).
     */
    public static String issueIdentityToken(String userId, String nonce) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((nonce + ":" + userId).getBytes(UTF8));
    }

    /**
     * The action and the message-id extra of the broadcast that carries a push; the host app sets
     * them to what its push receiver listens for. Until then no push is sent.
     */
    public synchronized void setPushIntent(String action, String messageIdExtra) {
        this.pushAction = action;
        this.pushMessageExtra = messageIdExtra;
    }

    public synchronized String getPushAction() {
        return pushAction;
    }

    public synchronized String getPushMessageExtra() {
        return pushMessageExtra;
    }

    public synchronized String createNonce() {
        String nonce = UUID.randomUUID().toString();
        nonces.add(nonce);
        return nonce;
    }

    /**
     * Checks an identity token: it must name a user and a nonce this service handed out and that
     * was not used before. Returns a new session token.
     */
    public synchronized String authenticate(String identityToken) throws ApiException3 {
        String userId;
        String nonce;
        try {
            String claims = new String(Base64.getUrlDecoder().decode(identityToken), UTF8);
            int separator = claims.indexOf(':');
            if (separator < 0) {
                throw new IllegalArgumentException("no separator");
            }
            nonce = claims.substring(0, separator);
            userId = claims.substring(separator + 1);
        } catch (IllegalArgumentException e) {
            throw new ApiException3(ErrorType.UNRECOVERABLE, "Malformed identity token");
        }
        if (userId == null || userId.isEmpty() || nonce == null || !nonces.remove(nonce)) {
            throw new ApiException3(ErrorType.RETRYABLE_CHALLENGE, "Identity token does not answer a current nonce");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, userId);
        return session;
    }

    public synchronized String getUserId(String session) {
        return sessions.get(session);
    }

    public synchronized void endSession(String session) {
        sessions.remove(session);
    }

    public synchronized boolean isAttached(String session) {
        String userId = sessions.get(session);
        return userId != null && endpoints.containsKey(userId) && !endpoints.get(userId).isEmpty();
    }

    public synchronized void attach(String session, Endpoint endpoint) throws ApiException3 {
        String userId = requireUser(session);
        List<Endpoint> list = endpoints.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            endpoints.put(userId, list);
        }
        if (!list.contains(endpoint)) {
            list.add(endpoint);
        }
    }

    public synchronized void detach(Endpoint endpoint) {
        for (List<Endpoint> list : endpoints.values()) {
            list.remove(endpoint);
        }
    }

    public synchronized List<ConversationRecord> getConversations(String session) throws ApiException3 {
        String userId = requireUser(session);
        List<ConversationRecord> result = new ArrayList<>();
        for (StoredConversation conversation : conversations.values()) {
            if (isVisible(conversation, userId)) {
                result.add(record(conversation, userId));
            }
        }
        return result;
    }

    public synchronized ConversationRecord getConversation(String session, UUID conversationId) throws ApiException3 {
        String userId = requireUser(session);
        StoredConversation conversation = conversations.get(conversationId);
        return conversation != null && isVisible(conversation, userId) ? record(conversation, userId) : null;
    }

    /**
     * Up to limit messages of a conversation that the user may see, the newest ones older than
     * beforePosition (all positions when null), oldest first.
     */
    public synchronized List<MessageRecord> getMessages(String session, UUID conversationId, Long beforePosition, int limit) throws ApiException3 {
        String userId = requireUser(session);
        StoredConversation conversation = conversations.get(conversationId);
        List<MessageRecord> result = new ArrayList<>();
        if (conversation == null || !isVisible(conversation, userId)) {
            return result;
        }
        List<StoredMessage> visible = visibleMessages(conversation, userId);
        for (int i = visible.size() - 1; i >= 0 && result.size() < limit; i--) {
            StoredMessage message = visible.get(i);
            if (beforePosition == null || message.position < beforePosition) {
                result.add(0, record(message));
            }
        }
        return result;
    }

    public synchronized MessageRecord getMessage(String session, UUID messageId) throws ApiException3 {
        String userId = requireUser(session);
        StoredMessage message = messages.get(messageId);
        return message != null && isVisible(message, userId) ? record(message) : null;
    }

    public synchronized byte[] getPartData(String session, UUID messageId, int index) throws ApiException3 {
        String userId = requireUser(session);
        StoredMessage message = messages.get(messageId);
        if (message == null || !isVisible(message, userId)) {
            throw new ApiException3(ErrorType.UNRECOVERABLE, "No such message part");
        }
        return message.data.get(index);
    }

    public void createConversation(String session, UUID conversationId, List<String> participants, Metadata metadata) throws ApiException3 {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            String userId = requireUser(session);
            if (conversations.containsKey(conversationId)) {
                return;
            }
            List<String> members = new ArrayList<>(participants);
            if (!members.contains(userId)) {
                members.add(userId);
            }
            StoredConversation conversation = new StoredConversation(conversationId, Collections.unmodifiableList(members), metadata.copy());
            conversations.put(conversationId, conversation);
            for (String member : members) {
                events.add(eventFor(member, new Event(Event.Kind.CONVERSATION_CHANGED, conversationId, null, null, member, false, null)));
            }
        }
        dispatch(events);
    }

    public void putMetadata(String session, UUID conversationId, Metadata metadata, boolean merge) throws ApiException3 {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            String userId = requireUser(session);
            StoredConversation conversation = requireConversation(conversationId, userId);
            if (merge) {
                conversation.metadata.merge(metadata);
            } else {
                conversation.metadata = metadata.copy();
            }
            for (String member : conversation.participants) {
                if (isVisible(conversation, member)) {
                    events.add(eventFor(member, new Event(Event.Kind.CONVERSATION_CHANGED, conversationId, null, "metadata", member, false, null)));
                }
            }
        }
        dispatch(events);
    }

    /**
     * Stores a message and delivers it: every other participant who does not block the sender gets
     * it (status DELIVERED) together with a push carrying pushText; for a participant who blocks
     * the sender it is withheld.
     */
    public MessageRecord postMessage(String session, UUID conversationId, UUID messageId, List<String> mimeTypes, List<byte[]> data, String pushText)
            throws ApiException3 {
        List<Event> events = new ArrayList<>();
        StoredMessage message;
        synchronized (this) {
            String userId = requireUser(session);
            StoredConversation conversation = requireConversation(conversationId, userId);
            message = new StoredMessage(messageId, conversation, userId, nextPosition++, new ArrayList<>(mimeTypes), new ArrayList<>(data));
            for (String member : conversation.participants) {
                if (member.equals(userId)) {
                    message.recipientStatus.put(member, Message.RecipientStatus.READ);
                } else if (isBlocking(member, userId)) {
                    message.recipientStatus.put(member, Message.RecipientStatus.SENT);
                    message.withheldFrom.add(member);
                } else {
                    message.recipientStatus.put(member, Message.RecipientStatus.DELIVERED);
                }
            }
            conversation.messages.add(message);
            messages.put(messageId, message);
            for (String member : conversation.participants) {
                if (message.withheldFrom.contains(member)) {
                    continue;
                }
                events.add(eventFor(member, new Event(Event.Kind.MESSAGE_INSERTED, conversationId, messageId, null, member, false, null)));
                if (!member.equals(userId)) {
                    events.add(eventFor(member, new Event(Event.Kind.PUSH, conversationId, messageId, null, member, false, pushText)));
                }
            }
        }
        dispatch(events);
        synchronized (this) {
            return record(message);
        }
    }

    public void markRead(String session, UUID messageId) throws ApiException3 {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            String userId = requireUser(session);
            StoredMessage message = messages.get(messageId);
            if (message == null || !isVisible(message, userId) || message.recipientStatus.get(userId) == Message.RecipientStatus.READ) {
                return;
            }
            message.recipientStatus.put(userId, Message.RecipientStatus.READ);
            for (String member : message.conversation.participants) {
                if (isVisible(message, member)) {
                    events.add(eventFor(member, new Event(Event.Kind.MESSAGE_CHANGED, message.conversation.id, messageId, "recipientStatus", member, false, null)));
                }
            }
        }
        dispatch(events);
    }

    /**
     * ALL_PARTICIPANTS removes the conversation for everyone; ALL_MY_DEVICES hides it and its
     * messages so far from this user only, until a newer message arrives.
     */
    public void deleteConversation(String session, UUID conversationId, LayerClient.DeletionMode mode) throws ApiException3 {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            String userId = requireUser(session);
            StoredConversation conversation = requireConversation(conversationId, userId);
            List<String> told;
            if (mode == LayerClient.DeletionMode.ALL_PARTICIPANTS) {
                told = new ArrayList<>();
                for (String member : conversation.participants) {
                    if (isVisible(conversation, member)) {
                        told.add(member);
                    }
                }
                conversation.deleted = true;
            } else {
                told = Collections.singletonList(userId);
                conversation.hiddenUpTo.put(userId, nextPosition++);
            }
            for (String member : told) {
                events.add(eventFor(member, new Event(Event.Kind.CONVERSATION_DELETED, conversationId, null, null, member, false, null)));
            }
        }
        dispatch(events);
    }

    public void sendTyping(String session, UUID conversationId, boolean started) throws ApiException3 {
        List<Event> events = new ArrayList<>();
        synchronized (this) {
            String userId = requireUser(session);
            StoredConversation conversation = requireConversation(conversationId, userId);
            for (String member : conversation.participants) {
                if (!member.equals(userId) && !isBlocking(member, userId)) {
                    events.add(eventFor(member, new Event(Event.Kind.TYPING, conversationId, null, null, userId, started, null)));
                }
            }
        }
        dispatch(events);
    }

    public synchronized void setBlocked(String session, String blockedUserId, boolean blocked) throws ApiException3 {
        String userId = requireUser(session);
        Map<String, Date> list = blocks.get(userId);
        if (list == null) {
            list = new LinkedHashMap<>();
            blocks.put(userId, list);
        }
        if (blocked) {
            if (!list.containsKey(blockedUserId)) {
                list.put(blockedUserId, new Date());
            }
        } else {
            list.remove(blockedUserId);
        }
    }

    public synchronized Map<String, Date> getBlockedUsers(String session) throws ApiException3 {
        String userId = requireUser(session);
        Map<String, Date> list = blocks.get(userId);
        return list == null ? new LinkedHashMap<String, Date>() : new LinkedHashMap<>(list);
    }

    private boolean isBlocking(String userId, String senderId) {
        Map<String, Date> list = blocks.get(userId);
        return list != null && list.containsKey(senderId);
    }

    private String requireUser(String session) throws ApiException3 {
        String userId = session == null ? null : sessions.get(session);
        if (userId == null) {
            throw new ApiException3(ErrorType.RETRYABLE_CHALLENGE, "No such session");
        }
        return userId;
    }

    private StoredConversation requireConversation(UUID conversationId, String userId) throws ApiException3 {
        StoredConversation conversation = conversations.get(conversationId);
        if (conversation == null || conversation.deleted || !conversation.participants.contains(userId)) {
            throw new ApiException3(ErrorType.UNRECOVERABLE, "No such conversation");
        }
        return conversation;
    }

    private boolean isVisible(StoredConversation conversation, String userId) {
        if (conversation.deleted || !conversation.participants.contains(userId)) {
            return false;
        }
        Long hidden = conversation.hiddenUpTo.get(userId);
        return hidden == null || !visibleMessages(conversation, userId).isEmpty();
    }

    private boolean isVisible(StoredMessage message, String userId) {
        if (!isVisible(message.conversation, userId) || message.withheldFrom.contains(userId)) {
            return false;
        }
        Long hidden = message.conversation.hiddenUpTo.get(userId);
        return hidden == null || message.position > hidden;
    }

    private List<StoredMessage> visibleMessages(StoredConversation conversation, String userId) {
        Long hidden = conversation.hiddenUpTo.get(userId);
        List<StoredMessage> result = new ArrayList<>();
        for (StoredMessage message : conversation.messages) {
            if (!message.withheldFrom.contains(userId) && (hidden == null || message.position > hidden)) {
                result.add(message);
            }
        }
        return result;
    }

    private ConversationRecord record(StoredConversation conversation, String userId) {
        return new ConversationRecord(conversation.id, conversation.participants, conversation.metadata.copy(), conversation.createdAt,
                visibleMessages(conversation, userId).size());
    }

    private MessageRecord record(StoredMessage message) {
        List<PartRecord> parts = new ArrayList<>();
        for (int i = 0; i < message.mimeTypes.size(); i++) {
            parts.add(new PartRecord(message.mimeTypes.get(i), message.data.get(i).length));
        }
        return new MessageRecord(message.id, message.conversation.id, message.sender, message.sentAt, message.position,
                Collections.unmodifiableList(parts), new LinkedHashMap<>(message.recipientStatus));
    }

    private final Map<Event, List<Endpoint>> targets = new HashMap<>();

    private Event eventFor(String userId, Event event) {
        List<Endpoint> list = endpoints.get(userId);
        targets.put(event, list == null ? new ArrayList<Endpoint>() : new ArrayList<>(list));
        return event;
    }

    /**
     * Tells the attached clients, outside the service's lock, so that they may call back in.
     */
    private void dispatch(List<Event> events) {
        for (Event event : events) {
            List<Endpoint> list;
            synchronized (this) {
                list = targets.remove(event);
            }
            if (list == null) {
                continue;
            }
            for (Endpoint endpoint : list) {
                endpoint.onServerEvent(event);
            }
        }
    }
}
