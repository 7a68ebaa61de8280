// Stands in for the messaging SDK: its client implementation. It keeps one user's conversations and
// messages in a local store, talks to the in-process chat service (LocalChatService) for sign-in,
// sending, read receipts, deletion, block lists (through the SDK's own PolicyManager) and typing,
// syncs in what the service reports, as change events for listeners and query controllers, and
// broadcasts the push for a new message to the app.
package com.calroto.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.changes.LayerChange;
import com.calroto.sdk.changes.LayerChangeEvent;
import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.internal.logging.PreferenceStore;
import com.calroto.sdk.internal.policy.PolicyManager;
import com.calroto.sdk.internal.service.LocalChatService;
import com.calroto.sdk.internal.storage.PolicyStore;
import com.calroto.sdk.internal.sync.model.ConversationImpl;
import com.calroto.sdk.internal.sync.model.MessageImpl;
import com.calroto.sdk.internal.sync.model.MessagePartImpl;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.calroto.sdk.listeners.LayerChangeEventListener;
import com.calroto.sdk.listeners.LayerConnectionListener;
import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.calroto.sdk.messaging.Actor;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.LayerObject;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.MessagePart;
import com.calroto.sdk.messaging.Metadata;
import com.calroto.sdk.messaging.PushNotificationPayload;
import com.calroto.sdk.policy.Policy;
import com.calroto.sdk.query.Predicate;
import com.calroto.sdk.query.Query;
import com.calroto.sdk.query.Queryable;
import com.calroto.sdk.query.RecyclerViewController;
import com.calroto.sdk.query.SortDescriptor;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import unnamed.ApiClient;
import unnamed.ApiException3;
import unnamed.AuthenticatedCallback;
import unnamed.AuthenticationChallengeNotifier;
import unnamed.DeauthenticatedNotifier;
import unnamed.LayerConnectionErrorDispatcher;
import unnamed.ProgressCompleteCallback;
import unnamed.ProgressErrorCallback;
import unnamed.SyncNotifier;
import unnamed.SyncProgressTask;

public class LayerEventSource extends LayerClient implements Client, LocalChatService.Endpoint {
    public static final String ATTRIBUTE_RECIPIENT_STATUS = "recipientStatus";
    public static final String ATTRIBUTE_METADATA = "metadata";
    public static final String ATTRIBUTE_HISTORIC_SYNC_STATUS = "historicSyncStatus";
    public static final String ATTRIBUTE_PARTICIPANTS = "participants";
    public static final String ATTRIBUTE_CONTENT = "content";
    private static final String SESSION_KEY = "session.";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Told when another participant starts or stops typing in a conversation.
     */
    public interface TypingListener {
        void onTypingIndicator(LayerEventSource client, Conversation conversation, String userId, boolean started);
    }

    /**
     * Checks one receiver the manifest declares for an action, and words the error when none fits.
     */
    public interface ReceiverCheck {
        boolean accept(ResolveInfo resolveInfo);

        void appendErrorMessage(int receiverCount, StringBuilder sb);
    }

    private final Context context;
    private final String appId;
    private final Options options;
    private final LocalChatService service;
    private final PreferenceStore preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "LayerClientWorker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final ListenerList<LayerAuthenticationListener> authenticationListeners = new ListenerList<>(mainHandler);
    private final ListenerList<LayerConnectionListener> connectionListeners = new ListenerList<>(mainHandler);
    private final ListenerList<LayerSyncListener> syncListeners = new ListenerList<>(mainHandler);
    private final ListenerList<LayerChangeEventListener> changeListeners = new ListenerList<>(mainHandler);
    private final List<WeakReference<LayerChangeEventListener>> backgroundChangeListeners = new ArrayList<>();
    private final List<WeakReference<RecyclerViewController>> controllers = new ArrayList<>();
    private final List<TypingListener> typingListeners = new ArrayList<>();
    private final Map<Uri, List<ContentAvailableCallback>> contentWaiters = new HashMap<>();
    private final Object lock = new Object();
    private final Map<UUID, ConversationImpl> conversations = new LinkedHashMap<>();
    private final Map<UUID, MessageImpl> messages = new LinkedHashMap<>();
    private volatile boolean connected;
    private volatile boolean connecting;
    private volatile String session;
    private volatile String userId;
    private volatile long autoDownloadSizeThreshold = Long.MAX_VALUE;
    private PolicyManager policyManager;
    private PolicyStore policyStore;
    private ApiClient apiClient;

    public LayerEventSource(Context context, String appId, Options options) {
        this.context = context;
        this.appId = appId;
        this.options = options;
        this.service = LocalChatService.forApp(appId);
        this.preferences = new PreferenceStore(context);
        String saved = preferences.getString(SESSION_KEY + appId);
        // A saved session is taken up again only while the service still knows it and no other
        // live client holds it.
        if (saved != null && service.getUserId(saved) != null && !service.isAttached(saved)) {
            startSession(saved);
        }
    }

    public LocalChatService getService() {
        return service;
    }

    // ---- connection and sign-in

    @Override
    public boolean isAuthenticated() {
        return session != null;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public LayerClient connect() {
        if (connected || connecting) {
            return this;
        }
        connecting = true;
        connected = true;
        connecting = false;
        connectionListeners.deliver(new ListenerList.Callback() {
            @Override
            public void deliver(Object listener) {
                ((LayerConnectionListener) listener).onConnectionConnected(LayerEventSource.this);
            }
        });
        if (isAuthenticated()) {
            attachAndSync();
        }
        return this;
    }

    public LayerClient disconnect() {
        if (!connected) {
            return this;
        }
        connected = false;
        service.detach(this);
        connectionListeners.deliver(new ListenerList.Callback() {
            @Override
            public void deliver(Object listener) {
                ((LayerConnectionListener) listener).onConnectionDisconnected(LayerEventSource.this);
            }
        });
        return this;
    }

    @Override
    public LayerClient authenticate() {
        if (!connected) {
            connect();
        }
        authenticationListeners.deliver(new AuthenticationChallengeNotifier(this, service.createNonce()));
        return this;
    }

    @Override
    public LayerClient answerAuthenticationChallenge(String identityToken) {
        if (identityToken == null) {
            deliverAuthenticationError(new LayerException(LayerException.Type.UNAUTHORIZED, "No identity token"));
            return this;
        }
        final String newSession;
        try {
            newSession = service.authenticate(identityToken);
        } catch (ApiException3 e) {
            deliverAuthenticationError(new LayerException(LayerException.Type.UNAUTHORIZED, e.getMessage(), e));
            return this;
        }
        preferences.putString(SESSION_KEY + appId, newSession);
        startSession(newSession);
        authenticationListeners.deliver(new AuthenticatedCallback(this, userId));
        if (connected) {
            attachAndSync();
        }
        return this;
    }

    public LayerClient deauthenticate() {
        String ended = session;
        if (ended == null) {
            return this;
        }
        service.detach(this);
        service.endSession(ended);
        preferences.remove(SESSION_KEY + appId);
        synchronized (lock) {
            session = null;
            userId = null;
            conversations.clear();
            messages.clear();
            if (policyManager != null) {
                policyManager.destroy();
                policyManager = null;
            }
        }
        authenticationListeners.deliver(new DeauthenticatedNotifier(this));
        return this;
    }

    private void deliverAuthenticationError(final LayerException error) {
        authenticationListeners.deliver(new ListenerList.Callback() {
            @Override
            public void deliver(Object listener) {
                ((LayerAuthenticationListener) listener).onAuthenticationError(LayerEventSource.this, error);
            }
        });
    }

    private void startSession(String newSession) {
        synchronized (lock) {
            session = newSession;
            userId = service.getUserId(newSession);
            apiClient = new ApiClient(service, newSession);
            policyStore = new PolicyStore(preferences, userId);
            policyManager = new PolicyManager(this);
        }
    }

    private void attachAndSync() {
        try {
            service.attach(session, this);
        } catch (ApiException3 e) {
            final LayerException error = new LayerException(LayerException.Type.UNAUTHORIZED, e.getMessage(), e);
            connectionListeners.deliver(new LayerConnectionErrorDispatcher(this, error));
            return;
        }
        synchronize();
    }

    /**
     * Brings the local store level with the service: every visible conversation, with its messages
     * as the historic sync policy asks.
     */
    private void synchronize() {
        syncListeners.deliver(new SyncNotifier(this, LayerSyncListener.SyncType.NORMAL));
        List<LayerChange> changes = new ArrayList<>();
        try {
            List<LocalChatService.ConversationRecord> records = service.getConversations(session);
            Set<UUID> seen = new HashSet<>();
            for (LocalChatService.ConversationRecord record : records) {
                seen.add(record.id);
                ConversationImpl conversation = applyConversation(record, changes, null);
                int initial;
                switch (options.getHistoricSyncPolicy()) {
                    case ALL_MESSAGES:
                        initial = Integer.MAX_VALUE;
                        break;
                    case FROM_EARLIEST_UNREAD_MESSAGE:
                        initial = Math.max(1, countUnreadOnService(record.id));
                        break;
                    default:
                        initial = 1;
                        break;
                }
                for (LocalChatService.MessageRecord message : service.getMessages(session, record.id, null, initial)) {
                    applyMessage(message, changes);
                }
                updateHistoricStatus(conversation, changes);
            }
            synchronized (lock) {
                for (ConversationImpl conversation : new ArrayList<>(conversations.values())) {
                    if (!conversation.isLocalOnly() && !seen.contains(conversation.getUuid())) {
                        removeConversation(conversation, changes);
                    }
                }
            }
        } catch (final ApiException3 e) {
            syncListeners.deliver(new ListenerList.Callback() {
                @Override
                public void deliver(Object listener) {
                    ((LayerSyncListener) listener).onSyncError(LayerEventSource.this,
                            Collections.singletonList(new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e)));
                }
            });
        }
        dispatchChanges(changes);
        deliverAfterSync();
    }

    private void deliverAfterSync() {
        syncListeners.deliver(new SyncProgressTask(this, LayerSyncListener.SyncType.NORMAL, 100));
        syncListeners.deliver(new ListenerList.Callback() {
            @Override
            public void deliver(Object listener) {
                ((LayerSyncListener) listener).onAfterSync(LayerEventSource.this, LayerSyncListener.SyncType.NORMAL);
            }
        });
    }

    private int countUnreadOnService(UUID conversationId) throws ApiException3 {
        int unread = 0;
        for (LocalChatService.MessageRecord message : service.getMessages(session, conversationId, null, Integer.MAX_VALUE)) {
            if (!message.sender.equals(userId) && message.recipientStatus.get(userId) != Message.RecipientStatus.READ) {
                unread++;
            }
        }
        return unread;
    }

    @Override
    public String getAuthenticatedUserId() {
        return userId;
    }

    // ---- listeners

    @Override
    public LayerClient registerAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.add(listener);
        return this;
    }

    @Override
    public LayerClient unregisterAuthenticationListener(LayerAuthenticationListener listener) {
        authenticationListeners.remove(listener);
        return this;
    }

    @Override
    public LayerClient registerConnectionListener(LayerConnectionListener listener) {
        connectionListeners.add(listener);
        return this;
    }

    @Override
    public LayerClient unregisterConnectionListener(LayerConnectionListener listener) {
        connectionListeners.remove(listener);
        return this;
    }

    @Override
    public LayerClient registerSyncListener(LayerSyncListener listener) {
        syncListeners.add(listener);
        return this;
    }

    @Override
    public LayerClient unregisterSyncListener(LayerSyncListener listener) {
        syncListeners.remove(listener);
        return this;
    }

    @Override
    public LayerClient registerEventListener(LayerChangeEventListener listener) {
        if (listener instanceof LayerChangeEventListener.BackgroundThread) {
            synchronized (backgroundChangeListeners) {
                backgroundChangeListeners.add(new WeakReference<>(listener));
            }
        } else {
            changeListeners.add(listener);
        }
        return this;
    }

    @Override
    public LayerClient unregisterEventListener(LayerChangeEventListener listener) {
        changeListeners.remove(listener);
        synchronized (backgroundChangeListeners) {
            for (int i = backgroundChangeListeners.size() - 1; i >= 0; i--) {
                LayerChangeEventListener held = backgroundChangeListeners.get(i).get();
                if (held == null || held == listener) {
                    backgroundChangeListeners.remove(i);
                }
            }
        }
        return this;
    }

    public void registerTypingListener(TypingListener listener) {
        synchronized (typingListeners) {
            typingListeners.add(listener);
        }
    }

    public void unregisterTypingListener(TypingListener listener) {
        synchronized (typingListeners) {
            typingListeners.remove(listener);
        }
    }

    public void addController(RecyclerViewController controller) {
        synchronized (controllers) {
            controllers.add(new WeakReference<>(controller));
        }
    }

    // ---- store access

    @Override
    public LayerClient setAutoDownloadSizeThreshold(long bytes) {
        this.autoDownloadSizeThreshold = bytes;
        return this;
    }

    @Override
    public List<Conversation> getConversations() {
        synchronized (lock) {
            return new ArrayList<Conversation>(conversations.values());
        }
    }

    @Override
    public Queryable get(Uri id) {
        if (id == null || !"layer".equals(id.getScheme())) {
            return null;
        }
        List<String> segments = id.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        UUID uuid;
        try {
            uuid = UUID.fromString(segments.get(1));
        } catch (IllegalArgumentException e) {
            return null;
        }
        synchronized (lock) {
            if ("conversations".equals(segments.get(0))) {
                return conversations.get(uuid);
            }
            MessageImpl message = messages.get(uuid);
            if (message == null || segments.size() == 2) {
                return message;
            }
            if (segments.size() == 4 && "parts".equals(segments.get(2))) {
                int index = Integer.parseInt(segments.get(3));
                return index < message.getMessageParts().size() ? message.getMessageParts().get(index) : null;
            }
            return null;
        }
    }

    public Message getLastMessage(ConversationImpl conversation) {
        synchronized (lock) {
            MessageImpl last = null;
            for (MessageImpl message : messages.values()) {
                if (message.getConversationImpl() == conversation && !message.isDeleted()
                        && (last == null || message.getPosition() > last.getPosition())) {
                    last = message;
                }
            }
            return last;
        }
    }

    public int countUnread(ConversationImpl conversation) {
        synchronized (lock) {
            int unread = 0;
            for (MessageImpl message : messages.values()) {
                if (message.getConversationImpl() == conversation && !message.isDeleted() && message.getSender() != null
                        && !message.getSender().getUserId().equals(userId)
                        && message.getRecipientStatus().get(userId) != Message.RecipientStatus.READ) {
                    unread++;
                }
            }
            return unread;
        }
    }

    @Override
    public Conversation newConversation(String... participantIds) {
        if (!isAuthenticated()) {
            throw new LayerException(LayerException.Type.UNAUTHORIZED, "Cannot create a conversation when no user is authenticated.");
        }
        List<String> members = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(participantIds)));
        if (!members.contains(userId)) {
            members.add(0, userId);
        }
        ConversationImpl conversation = new ConversationImpl(this, UUID.randomUUID(), members);
        List<LayerChange> changes = new ArrayList<>();
        synchronized (lock) {
            conversations.put(conversation.getUuid(), conversation);
            changes.add(new LayerChange(LayerChange.Type.INSERT, conversation, null, null, null));
        }
        dispatchChanges(changes);
        return conversation;
    }

    @Override
    public MessagePart newMessagePart(String text) {
        return newMessagePart("text/plain", text.getBytes(UTF8));
    }

    @Override
    public MessagePart newMessagePart(String mimeType, byte[] data) {
        return new MessagePartImpl(this, mimeType, data.length, data);
    }

    @Override
    public Message newMessage(MessageOptions options, MessagePart... parts) {
        List<MessagePartImpl> list = new ArrayList<>();
        for (MessagePart part : parts) {
            list.add((MessagePartImpl) part);
        }
        return new MessageImpl(this, UUID.randomUUID(), options, list);
    }

    @Override
    public Message newMessage(MessagePart... parts) {
        return newMessage(new MessageOptions(), parts);
    }

    // ---- operations

    public void send(ConversationImpl conversation, MessageImpl message) {
        if (!isAuthenticated()) {
            throw new LayerException(LayerException.Type.UNAUTHORIZED, "Cannot send messages when no user is authenticated.");
        }
        if (message.isSent()) {
            throw new LayerException(LayerException.Type.MESSAGE_ALREADY_SENT, "Cannot send an already-sent Message.");
        }
        if (conversation.isDeleted()) {
            throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot send a message to a deleted Conversation.");
        }
        List<LayerChange> changes = new ArrayList<>();
        synchronized (lock) {
            message.setConversation(conversation);
            message.setSender(new Actor(userId, null));
            message.setSentAt(new java.util.Date());
            message.setSent(true);
            for (String participant : conversation.getParticipants()) {
                message.getRecipientStatus().put(participant,
                        participant.equals(userId) ? Message.RecipientStatus.READ : Message.RecipientStatus.PENDING);
            }
            messages.put(message.getUuid(), message);
            changes.add(new LayerChange(LayerChange.Type.INSERT, message, null, null, null));
        }
        dispatchChanges(changes);
        List<String> mimeTypes = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        for (MessagePart part : message.getMessageParts()) {
            mimeTypes.add(part.getMimeType());
            data.add(part.getData());
        }
        PushNotificationPayload payload = message.getOptions().getDefaultPushNotificationPayload();
        try {
            createOnServiceIfNew(conversation);
            service.postMessage(session, conversation.getUuid(), message.getUuid(), mimeTypes, data, payload == null ? null : payload.getText());
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        }
    }

    private void createOnServiceIfNew(ConversationImpl conversation) throws ApiException3 {
        if (conversation.isLocalOnly()) {
            conversation.setLocalOnly(false);
            service.createConversation(session, conversation.getUuid(), conversation.getParticipants(), conversation.getStoredMetadata());
        }
    }

    public void putMetadata(ConversationImpl conversation, Metadata metadata, boolean merge) {
        if (!isAuthenticated()) {
            throw new LayerException(LayerException.Type.UNAUTHORIZED, "Cannot put metadata when no user is authenticated.");
        }
        if (conversation.isDeleted()) {
            throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot put metadata on a deleted conversation.");
        }
        if (conversation.isLocalOnly()) {
            Metadata stored = conversation.getStoredMetadata().copy();
            if (merge) {
                stored.merge(metadata);
            } else {
                stored = metadata;
            }
            conversation.setStoredMetadata(stored);
            dispatchChanges(new ArrayList<>(Collections.singletonList(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_METADATA, null, stored))));
            return;
        }
        try {
            service.putMetadata(session, conversation.getUuid(), metadata, merge);
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        }
    }

    public void markAsRead(MessageImpl message) {
        if (!message.isSent()) {
            throw new LayerException(LayerException.Type.MESSAGE_IS_NEW, "Cannot mark an unsent Message as read.");
        }
        if (message.getSender() != null && message.getSender().getUserId().equals(userId)) {
            throw new LayerException(LayerException.Type.MARKING_OWN_MESSAGE_READ, "Cannot mark your own Message as read.");
        }
        if (message.getRecipientStatus().get(userId) == Message.RecipientStatus.READ) {
            return;
        }
        try {
            service.markRead(session, message.getUuid());
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        }
    }

    public void deleteConversation(ConversationImpl conversation, DeletionMode mode) {
        if (conversation.isDeleted()) {
            throw new LayerException(LayerException.Type.CONVERSATION_DELETED, "Cannot delete a deleted Conversation.");
        }
        if (conversation.isLocalOnly()) {
            List<LayerChange> changes = new ArrayList<>();
            synchronized (lock) {
                removeConversation(conversation, changes);
            }
            dispatchChanges(changes);
            return;
        }
        try {
            service.deleteConversation(session, conversation.getUuid(), mode);
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        }
    }

    public void sendTypingIndicator(Conversation conversation, boolean started) {
        ConversationImpl impl = (ConversationImpl) conversation;
        if (!isAuthenticated() || impl.isLocalOnly() || impl.isDeleted()) {
            return;
        }
        try {
            service.sendTyping(session, impl.getUuid(), started);
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        }
    }

    public void syncMoreHistoricMessages(ConversationImpl conversation, int count) {
        if (conversation.isLocalOnly() || count <= 0) {
            return;
        }
        List<LayerChange> changes = new ArrayList<>();
        Conversation.HistoricSyncStatus before = conversation.getHistoricSyncStatus();
        conversation.setHistoricSyncStatus(Conversation.HistoricSyncStatus.SYNC_PENDING);
        changes.add(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_HISTORIC_SYNC_STATUS, before,
                Conversation.HistoricSyncStatus.SYNC_PENDING));
        dispatchChanges(changes);
        changes = new ArrayList<>();
        try {
            Long earliest = null;
            synchronized (lock) {
                for (MessageImpl message : messages.values()) {
                    if (message.getConversationImpl() == conversation && (earliest == null || message.getPosition() < earliest)) {
                        earliest = message.getPosition();
                    }
                }
            }
            for (LocalChatService.MessageRecord record : service.getMessages(session, conversation.getUuid(), earliest, count)) {
                applyMessage(record, changes);
            }
        } catch (ApiException3 e) {
            throw new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
        } finally {
            updateHistoricStatus(conversation, changes);
            dispatchChanges(changes);
        }
    }

    public void download(final MessagePartImpl part, final LayerProgressListener listener) {
        final Runnable transfer = new Runnable() {
            @Override
            public void run() {
                progress(listener, new ListenerList.Callback() {
                    @Override
                    public void deliver(Object target) {
                        ((LayerProgressListener) target).onProgressStart(part, LayerProgressListener.Operation.DOWNLOAD);
                    }
                });
                try {
                    fetchContent(part);
                } catch (final ApiException3 e) {
                    progress(listener, new ProgressErrorCallback(LayerEventSource.this, part, LayerProgressListener.Operation.DOWNLOAD, e));
                    return;
                }
                progress(listener, new ListenerList.Callback() {
                    @Override
                    public void deliver(Object target) {
                        ((LayerProgressListener) target).onProgressUpdate(part, LayerProgressListener.Operation.DOWNLOAD, part.getSize());
                    }
                });
                progress(listener, new ProgressCompleteCallback(LayerEventSource.this, part, LayerProgressListener.Operation.DOWNLOAD));
            }
        };
        background.execute(transfer);
    }

    private void progress(LayerProgressListener listener, final ListenerList.Callback callback) {
        if (listener == null) {
            return;
        }
        if (listener instanceof LayerProgressListener.BackgroundThread) {
            callback.deliver(listener);
        } else {
            final LayerProgressListener target = listener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.deliver(target);
                }
            });
        }
    }

    private void fetchContent(MessagePartImpl part) throws ApiException3 {
        if (part.isContentReady()) {
            return;
        }
        part.setData(service.getPartData(session, part.getMessageImpl().getUuid(), part.getIndex()));
        dispatchChanges(new ArrayList<>(Collections.singletonList(new LayerChange(LayerChange.Type.UPDATE, part, ATTRIBUTE_CONTENT, null, null))));
    }

    @Override
    public void waitForContent(final Uri id, final ContentAvailableCallback callback) {
        synchronized (lock) {
            if (get(id) == null) {
                List<ContentAvailableCallback> waiting = contentWaiters.get(id);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    contentWaiters.put(id, waiting);
                }
                waiting.add(callback);
                return;
            }
        }
        deliverContent(id, callback);
    }

    private void deliverContent(final Uri id, final ContentAvailableCallback callback) {
        background.execute(new Runnable() {
            @Override
            public void run() {
                final Queryable object = get(id);
                Exception failure = null;
                try {
                    if (object instanceof MessageImpl) {
                        for (MessagePart part : ((MessageImpl) object).getMessageParts()) {
                            fetchContent((MessagePartImpl) part);
                        }
                    } else if (object instanceof MessagePartImpl) {
                        fetchContent((MessagePartImpl) object);
                    }
                } catch (ApiException3 e) {
                    failure = e;
                }
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callback.onContentAvailable(LayerEventSource.this, object);
                        } else {
                            callback.onContentFailed(LayerEventSource.this, id, error);
                        }
                    }
                });
            }
        });
    }

    // ---- block list

    @Override
    public PolicyStore getPolicyStore() {
        return policyStore;
    }

    @Override
    public ApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void addPolicy(Policy policy) {
        authenticatedPolicyManager("add").addBlock(policy);
    }

    @Override
    public void removePolicy(Policy policy) {
        authenticatedPolicyManager("remove").removeBlock(policy);
    }

    private PolicyManager authenticatedPolicyManager(String change) {
        PolicyManager manager = policyManager;
        if (manager == null) {
            throw new LayerException(LayerException.Type.UNAUTHORIZED, "Cannot " + change + " a policy when no user is authenticated.");
        }
        return manager;
    }

    @Override
    public Set<Policy> getPolicies() {
        PolicyManager manager = policyManager;
        return manager == null ? new LinkedHashSet<Policy>() : manager.getPolicies();
    }

    private boolean isBlockedHere(String senderId) {
        for (Policy policy : getPolicies()) {
            if (policy.getPolicyType() == Policy.PolicyType.BLOCK && senderId.equals(policy.getSentByUserID())) {
                return true;
            }
        }
        return false;
    }

    // ---- queries

    @Override
    public <T extends Queryable> RecyclerViewController<T> newRecyclerViewController(Query<T> query, Collection<String> preloadedIds,
                                                                                     RecyclerViewController.Callback callback) {
        return new RecyclerViewController<>(this, query, preloadedIds, callback);
    }

    @Override
    public Long executeQueryForCount(Query query) {
        return (long) executeQuery(query).size();
    }

    @SuppressWarnings("unchecked")
    public <T extends Queryable> List<T> executeQuery(Query<T> query) {
        List<Queryable> candidates = new ArrayList<>();
        synchronized (lock) {
            if (Conversation.class.isAssignableFrom(query.getQueryClass())) {
                for (ConversationImpl conversation : conversations.values()) {
                    if (!conversation.isDeleted()) {
                        candidates.add(conversation);
                    }
                }
            } else if (Message.class.isAssignableFrom(query.getQueryClass())) {
                for (MessageImpl message : messages.values()) {
                    if (!message.isDeleted()) {
                        candidates.add(message);
                    }
                }
            }
        }
        List<T> result = new ArrayList<>();
        for (Queryable candidate : candidates) {
            boolean match = true;
            for (Predicate predicate : query.getPredicates()) {
                match &= matches(valueOf(candidate, predicate.getProperty()), predicate.getOperator(), predicate.getValue());
            }
            if (match) {
                result.add((T) candidate);
            }
        }
        final List<SortDescriptor> sort = new ArrayList<>(query.getSortDescriptors());
        if (sort.isEmpty() && Message.class.isAssignableFrom(query.getQueryClass())) {
            sort.add(new SortDescriptor(Message.Property.POSITION, SortDescriptor.Order.ASCENDING));
        }
        Collections.sort(result, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                for (SortDescriptor descriptor : sort) {
                    int order = compareValues(valueOf(a, descriptor.getProperty()), valueOf(b, descriptor.getProperty()));
                    if (order != 0) {
                        return descriptor.getOrder() == SortDescriptor.Order.DESCENDING ? -order : order;
                    }
                }
                return 0;
            }
        });
        return result;
    }

    private Object valueOf(Queryable object, Enum property) {
        if (object instanceof ConversationImpl) {
            ConversationImpl conversation = (ConversationImpl) object;
            switch ((Conversation.Property) property) {
                case ID:
                    return conversation.getId();
                case CREATED_AT:
                    return conversation.getCreatedAt();
                case PARTICIPANTS:
                    return conversation.getParticipants();
                case PARTICIPANT_COUNT:
                    return conversation.getParticipants().size();
                case IS_DISTINCT:
                    return false;
                case LAST_MESSAGE:
                    return conversation.getLastMessage();
                case LAST_MESSAGE_SENT_AT:
                case LAST_MESSAGE_RECEIVED_AT:
                    Message last = conversation.getLastMessage();
                    return last == null || last.getSentAt() == null ? conversation.getCreatedAt() : last.getSentAt();
                case HAS_UNREAD_MESSAGES:
                    return conversation.getTotalUnreadMessageCount() > 0;
                default:
                    return conversation.getMetadata();
            }
        }
        MessageImpl message = (MessageImpl) object;
        switch ((Message.Property) property) {
            case CONVERSATION:
                return message.getConversation();
            case SENT_AT:
                return message.getSentAt();
            default:
                return message.getPosition();
        }
    }

    private static boolean matches(Object actual, Predicate.Operator operator, Object expected) {
        switch (operator) {
            case EQUAL_TO:
                return same(actual, expected);
            case NOT_EQUAL_TO:
                return !same(actual, expected);
            case LESS_THAN:
                return compareValues(actual, expected) < 0;
            case LESS_THAN_OR_EQUAL_TO:
                return compareValues(actual, expected) <= 0;
            case GREATER_THAN:
                return compareValues(actual, expected) > 0;
            case GREATER_THAN_OR_EQUAL_TO:
                return compareValues(actual, expected) >= 0;
            case IN:
                return contains(expected, actual);
            default:
                return !contains(expected, actual);
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof LayerObject && b instanceof LayerObject) {
            return ((LayerObject) a).getId().equals(((LayerObject) b).getId());
        }
        return a == null ? b == null : a.equals(b);
    }

    private static boolean contains(Object collection, Object value) {
        if (!(collection instanceof Collection)) {
            return false;
        }
        for (Object element : (Collection<?>) collection) {
            if (same(element, value)) {
                return true;
            }
            if (value instanceof Collection && ((Collection<?>) value).contains(element)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    // ---- what the service reports

    /**
     * Conversations and messages that arrive are synced in: the sync listeners are told before and
     * after, as on connect. Pushes and typing are not synced.
     */
    @Override
    public void onServerEvent(LocalChatService.Event event) {
        boolean sync = event.kind != LocalChatService.Event.Kind.PUSH && event.kind != LocalChatService.Event.Kind.TYPING;
        if (sync) {
            syncListeners.deliver(new SyncNotifier(this, LayerSyncListener.SyncType.NORMAL));
        }
        List<LayerChange> changes = new ArrayList<>();
        try {
            switch (event.kind) {
                case CONVERSATION_CHANGED: {
                    LocalChatService.ConversationRecord record = service.getConversation(session, event.conversationId);
                    if (record != null) {
                        applyConversation(record, changes, event.attribute);
                    }
                    break;
                }
                case CONVERSATION_DELETED:
                    synchronized (lock) {
                        ConversationImpl conversation = conversations.get(event.conversationId);
                        if (conversation != null) {
                            removeConversation(conversation, changes);
                        }
                    }
                    break;
                case MESSAGE_INSERTED:
                case MESSAGE_CHANGED: {
                    LocalChatService.MessageRecord record = service.getMessage(session, event.messageId);
                    if (record == null || (!record.sender.equals(userId) && isBlockedHere(record.sender))) {
                        break;
                    }
                    LocalChatService.ConversationRecord conversation = service.getConversation(session, record.conversationId);
                    if (conversation != null) {
                        applyConversation(conversation, changes, null);
                    }
                    applyMessage(record, changes);
                    break;
                }
                case PUSH:
                    MessageImpl message;
                    synchronized (lock) {
                        message = messages.get(event.messageId);
                    }
                    if (message != null) {
                        broadcastPush(message, event.text);
                    }
                    break;
                case TYPING: {
                    ConversationImpl conversation;
                    synchronized (lock) {
                        conversation = conversations.get(event.conversationId);
                    }
                    if (conversation != null) {
                        deliverTyping(conversation, event.userId, event.flag);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (ApiException3 e) {
            final LayerException error = new LayerException(LayerException.Type.FAILED_API_ACTION, e.getMessage(), e);
            connectionListeners.deliver(new LayerConnectionErrorDispatcher(this, error));
        }
        dispatchChanges(changes);
        if (sync) {
            deliverAfterSync();
        }
    }

    private ConversationImpl applyConversation(LocalChatService.ConversationRecord record, List<LayerChange> changes, String attribute) {
        synchronized (lock) {
            ConversationImpl conversation = conversations.get(record.id);
            if (conversation == null) {
                conversation = new ConversationImpl(this, record.id, record.participants);
                conversation.setLocalOnly(false);
                conversation.setCreatedAt(record.createdAt);
                conversation.setStoredMetadata(record.metadata);
                conversation.setTotalMessageCount(record.messageCount);
                conversations.put(record.id, conversation);
                changes.add(new LayerChange(LayerChange.Type.INSERT, conversation, null, null, null));
                return conversation;
            }
            conversation.setLocalOnly(false);
            if (!conversation.getParticipants().equals(record.participants)) {
                List<String> old = conversation.getParticipants();
                conversation.setParticipants(record.participants);
                changes.add(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_PARTICIPANTS, old, record.participants));
            }
            if (!conversation.getStoredMetadata().equals(record.metadata)) {
                Metadata old = conversation.getMetadata();
                conversation.setStoredMetadata(record.metadata);
                changes.add(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_METADATA, old, record.metadata));
            } else if (ATTRIBUTE_METADATA.equals(attribute)) {
                changes.add(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_METADATA, record.metadata, record.metadata));
            }
            if (conversation.getTotalMessageCount() != record.messageCount) {
                conversation.setTotalMessageCount(record.messageCount);
            }
            return conversation;
        }
    }

    private void applyMessage(LocalChatService.MessageRecord record, List<LayerChange> changes) {
        List<MessagePartImpl> toFetch = new ArrayList<>();
        MessageImpl inserted = null;
        synchronized (lock) {
            ConversationImpl conversation = conversations.get(record.conversationId);
            if (conversation == null) {
                return;
            }
            MessageImpl message = messages.get(record.id);
            if (message == null) {
                List<MessagePartImpl> parts = new ArrayList<>();
                for (LocalChatService.PartRecord part : record.parts) {
                    MessagePartImpl impl = new MessagePartImpl(this, part.mimeType, part.size, null);
                    parts.add(impl);
                    if (part.size <= autoDownloadSizeThreshold || options.getAutoDownloadMimeTypes().contains(part.mimeType)) {
                        toFetch.add(impl);
                    }
                }
                message = new MessageImpl(this, record.id, new MessageOptions(), parts);
                message.setConversation(conversation);
                message.setSender(new Actor(record.sender, null));
                message.setSentAt(record.sentAt);
                message.setPosition(record.position);
                message.setSent(true);
                message.getRecipientStatus().putAll(record.recipientStatus);
                messages.put(record.id, message);
                inserted = message;
            } else {
                message.setPosition(record.position);
                Map<String, Message.RecipientStatus> old = new LinkedHashMap<>(message.getRecipientStatus());
                if (!old.equals(record.recipientStatus)) {
                    message.getRecipientStatus().putAll(record.recipientStatus);
                    changes.add(new LayerChange(LayerChange.Type.UPDATE, message, ATTRIBUTE_RECIPIENT_STATUS, old,
                            new LinkedHashMap<>(record.recipientStatus)));
                }
            }
        }
        for (MessagePartImpl part : toFetch) {
            try {
                part.setData(service.getPartData(session, record.id, part.getIndex()));
            } catch (ApiException3 e) {
                part.setData(null);
            }
        }
        if (inserted != null) {
            changes.add(new LayerChange(LayerChange.Type.INSERT, inserted, null, null, null));
            List<ContentAvailableCallback> waiting;
            synchronized (lock) {
                waiting = contentWaiters.remove(inserted.getId());
            }
            if (waiting != null) {
                for (ContentAvailableCallback callback : waiting) {
                    deliverContent(inserted.getId(), callback);
                }
            }
        }
    }

    private void updateHistoricStatus(ConversationImpl conversation, List<LayerChange> changes) {
        int local = 0;
        synchronized (lock) {
            for (MessageImpl message : messages.values()) {
                if (message.getConversationImpl() == conversation) {
                    local++;
                }
            }
        }
        Conversation.HistoricSyncStatus status = local < conversation.getTotalMessageCount()
                ? Conversation.HistoricSyncStatus.MORE_AVAILABLE : Conversation.HistoricSyncStatus.NO_MORE_AVAILABLE;
        Conversation.HistoricSyncStatus before = conversation.getHistoricSyncStatus();
        if (status != before) {
            conversation.setHistoricSyncStatus(status);
            changes.add(new LayerChange(LayerChange.Type.UPDATE, conversation, ATTRIBUTE_HISTORIC_SYNC_STATUS, before, status));
        }
    }

    private void removeConversation(ConversationImpl conversation, List<LayerChange> changes) {
        conversations.remove(conversation.getUuid());
        for (MessageImpl message : new ArrayList<>(messages.values())) {
            if (message.getConversationImpl() == conversation) {
                messages.remove(message.getUuid());
                message.setDeleted(true);
                changes.add(new LayerChange(LayerChange.Type.DELETE, message, null, null, null));
            }
        }
        conversation.setDeleted(true);
        changes.add(new LayerChange(LayerChange.Type.DELETE, conversation, null, null, null));
    }

    private void broadcastPush(MessageImpl message, String text) {
        if (service.getPushAction() == null) {
            return;
        }
        Intent intent = new Intent(service.getPushAction()).setPackage(context.getPackageName());
        intent.putExtras(new PushNotificationPayload.Builder().text(text).build().toExtras());
        intent.putExtra(service.getPushMessageExtra(), message.getId());
        context.sendBroadcast(intent);
    }

    private void deliverTyping(final ConversationImpl conversation, final String typingUserId, final boolean started) {
        final List<TypingListener> listeners;
        synchronized (typingListeners) {
            listeners = new ArrayList<>(typingListeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TypingListener listener : listeners) {
                    listener.onTypingIndicator(LayerEventSource.this, conversation, typingUserId, started);
                }
            }
        });
    }

    /**
     * Tells the change listeners (plain ones on the main thread, background ones on the worker) and
     * then every live query controller.
     */
    private void dispatchChanges(List<LayerChange> changes) {
        if (changes.isEmpty()) {
            return;
        }
        final LayerChangeEvent event = new LayerChangeEvent(this, changes);
        changeListeners.deliver(new ListenerList.Callback() {
            @Override
            public void deliver(Object listener) {
                ((LayerChangeEventListener) listener).onChangeEvent(event);
            }
        });
        final List<LayerChangeEventListener> backgroundTargets = new ArrayList<>();
        synchronized (backgroundChangeListeners) {
            for (int i = backgroundChangeListeners.size() - 1; i >= 0; i--) {
                LayerChangeEventListener listener = backgroundChangeListeners.get(i).get();
                if (listener == null) {
                    backgroundChangeListeners.remove(i);
                } else {
                    backgroundTargets.add(0, listener);
                }
            }
        }
        if (!backgroundTargets.isEmpty()) {
            background.execute(new Runnable() {
                @Override
                public void run() {
                    for (LayerChangeEventListener listener : backgroundTargets) {
                        listener.onChangeEvent(event);
                    }
                }
            });
        }
        final Set<Queryable> changed = new HashSet<>();
        for (LayerChange change : changes) {
            LayerObject object = change.getObject();
            changed.add(object);
            if (object instanceof MessageImpl && ((MessageImpl) object).getConversation() != null) {
                changed.add(((MessageImpl) object).getConversation());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<RecyclerViewController> live = new ArrayList<>();
                synchronized (controllers) {
                    for (int i = controllers.size() - 1; i >= 0; i--) {
                        RecyclerViewController controller = controllers.get(i).get();
                        if (controller == null) {
                            controllers.remove(i);
                        } else {
                            live.add(0, controller);
                        }
                    }
                }
                for (RecyclerViewController controller : live) {
                    controller.refresh(changed);
                }
            }
        });
    }
}
