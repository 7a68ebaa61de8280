/*
 * Wraps one shared chat client for the app. The constructor builds the client with sync,
 * auto-download and push options, registers the listener objects, and sets up Picasso on top of
 * it. The authentication flags (authRequested, retryCount, pendingTask, connected, ready, loaded,
 * historySynced) are read and written through static accessors from outside the class and gate
 * each authenticate attempt. Conversation metadata supplies participant names, which feed the
 * nested IdentityStore, a participant cache kept in SharedPreferences as JSON. Conversation,
 * message and block events go to Analytics, and state changes go out as a local broadcast.
 */
package com.dradetor.yak.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.calroto.sdk.listeners.LayerChangeEventListener;
import com.calroto.sdk.listeners.LayerConnectionListener;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;
import com.calroto.sdk.policy.Policy;
import com.squareup.picasso.Picasso;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.ApiRequest;
import unnamed.AuthenticateResponse;
import unnamed.AuthenticationListener;
import unnamed.AppConfig3;
import unnamed.Config;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.LayerChangeHandler;
import unnamed.ReconnectingConnectionListener;
import unnamed.LayerPartRequestHandler;
import unnamed.LayerSyncCallback;
import unnamed.Participant;
import unnamed.ParticipantEntry;
import unnamed.PrefsStore;
import unnamed.PreferenceStore;
import unnamed.YakFlowManager;

/**
 * Singleton that inherits putString2 and getString3 from PreferenceStore and supplies
 * getPreferencesName, which gives the name of the file where refreshConversationMetadata keeps its
 * last saved value.
 */
public class LayerManager extends PreferenceStore {
    /**
     * Shared instance, built on the first getPreferences call.
     */
    private static LayerManager instance;
    /**
     * Running-difference table read by decodeString. Every key, action, MIME type and preference
     * name in this class is rebuilt from it, and several entries also serve as decodeString
     * arguments, so changing one entry can change many strings at once.
     */
    private static final byte[] encodedBytes2 = {53, -55, -25, -113, -17, 11, -12, -12, 18, 8, -14, 0, 18, -6, 2, -26, 22, -5, 5,
            -11, 11, 8, -19, 15, 1, -27, 11, -5, 9, 11, -26, 30, -13, 13, -11, -13, 5, 11, 6, -16, -4, 12, -6, 2, 54,
            -56, -2, 3, 1, -7, 1, 3, -1, -1, 0, -1, -1, 7, -7, 6, 5, -12, 1, 1, -3, 2, -2, 0, 6, -3, -2, -1, 4, -17, 11,
            -12, -12, 15, 11, -13, -1, 4, 1, 13, -30, 22, 5, -27, 18, 8, -15, 19, -3, 3, -19, 19, -17, 11, -12, -12, 6,
            24, -10, -20, 22, 5, -27, 18, 8, -15, 19, -3, 3, -19, 19, -17, 11, -12, -12, 16, -5, 12, 3, -13, -13, 23, 7,
            -13, 10, -8, 7, -26, 18, 8, -15, 19, -3, 3, -19, 19, -17, 11, -12, -12, 16, -7, 17, -13, 6, 11, -24, -6, 22,
            5, -27, 18, 8, -15, 19, -3, 3, -19, 19, 15, -19, 4, 69, -65, 4, 11, -8, -5, -4, 12, -6, 2, 54, -59, -6, 11,
            -2, 60, -69, -2, 13, -17, 13, 4, -18, -2, 13, -1, 1, -13, 13, -9, 11, -2, -14, -12, 28, -5, 7, -19, -2, -17,
            11, -6, 1, -17, 30, -20, 1, 12, 3, -9, -6, 11, 6, 2, -19, 11, -6, 1, -17, 12, -1, 19, -19, 15, -26, 28, -5,
            7, -13, 7, 2, 1, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, 63, -59, -9, 4, 1, 67, -62, -4, 12, -6, 2, 18, -22,
            -17, 21, -17, 11, -12, -12, 29, 1, -2, -8, 4, -11, 3, -6, 7, 10, -27, 22, 5, -27, 18, 8, -15, 19, -3, 3,
            -19, 19, 6, -20, -6, 28, -5, 7, -19, -11, 23, 7, -13, 10, -8, 7};
    /**
     * Mutable static mixed into some decodeString arguments; a new value changes the strings those
     * calls rebuild.
     */
    private static int keySeed = 170;
    /**
     * Filled by the inject call in the constructor, which runs before createClient reads
     * getTimeout from it.
     */
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public LocalBroadcastManager mBroadcastManager;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public PrefsStore mYakkerPrefs;
    /**
     * Built once in the constructor and never replaced; the listeners, Picasso handler and
     * IdentityStore all work against this instance.
     */
    private LayerClient client;
    private LayerAuthenticationListener authListener;
    /**
     * Set by authenticate2 and cleared only by resetState; while true, no further authenticate
     * call is made.
     */
    private boolean authRequested;
    /**
     * Written only through writeConnected; when true, authenticateIfNeeded does nothing.
     */
    private boolean connected;
    private LayerConnectionListener connectionListener;
    private LayerSyncListener syncListener;
    private LayerChangeEventListener changeListener;
    private IdentityStore identityStore;
    private boolean enabled;
    private boolean loaded;
    /**
     * Identity-token request stored through writePendingTask; a non-null value is what
     * isAuthenticating reports.
     */
    private ApiRequest<AuthenticateResponse> pendingTask;
    private boolean ready;
    /**
     * Counts attempts since the last resetState. At 1 or more, canAuthenticate2 refuses, so only
     * one attempt is allowed per reset.
     */
    private int retryCount;
    private boolean historySynced;
    private Uri lastUri;
    private final Picasso picasso;
    /**
     * Source of isReadyToShare, the network gate checked by canAuthenticate.
     */
    private final YakFlowManager networkMonitor;


    /**
     * Static accessors expose private state and methods to code outside the class; each write
     * accessor returns the value it stored.
     */
    public static boolean readConnected(LayerManager manager) {
        return manager.connected;
    }

    public static Uri readLastUri(LayerManager manager) {
        return manager.getLastUri();
    }

    /**
     * Replaces any earlier reference without cancelling it.
     */
    public static ApiRequest writePendingTask(LayerManager manager, ApiRequest task) {
        manager.pendingTask = task;
        return task;
    }

    public static void runCancelPendingTask(LayerManager manager) {
        manager.cancelPendingTask();
    }

    public static void runDispatchMessage(LayerManager manager, Message message) {
        manager.dispatchMessage(message);
    }

    public static boolean writeLoaded(LayerManager manager, boolean loaded) {
        manager.loaded = loaded;
        return loaded;
    }

    public static LayerClient readClient(LayerManager manager) {
        return manager.client;
    }

    public static boolean writeConnected(LayerManager manager, boolean connected) {
        manager.connected = connected;
        return connected;
    }

    public static void runResetState(LayerManager manager) {
        manager.resetState();
    }

    public static boolean writeHistorySynced(LayerManager manager, boolean historySynced) {
        manager.historySynced = historySynced;
        return historySynced;
    }

    /**
     * Uses the strict check: not authenticated, enabled, network ready and no attempt since the
     * last reset.
     */
    public static boolean runCanAuthenticate(LayerManager manager) {
        return manager.canAuthenticate2();
    }

    public static boolean writeReady(LayerManager manager, boolean ready) {
        manager.ready = ready;
        return ready;
    }

    public static void runAuthenticate(LayerManager manager) {
        manager.authenticate2();
    }

    /**
     * Order matters: the listeners must exist before createClient registers them, injection must
     * come before createClient reads mMendel, and Picasso is built after the client because its
     * request handler takes the client.
     */
    private LayerManager() {
        this.enabled = true;
        this.authListener = new AuthenticationListener(this);
        this.connectionListener = new ReconnectingConnectionListener(this);
        this.syncListener = new LayerSyncCallback(this);
        this.changeListener = new LayerChangeHandler(this);
        TeldaNex.getInstance().getAppComponent().inject(this);
        this.client = this.createClient();
        this.picasso = this.createPicasso();
        this.networkMonitor = YakFlowManager.getInstance();
    }

    /**
     * The first call does the whole setup, including client creation and push receiver
     * registration; later calls return the same object.
     */
    public static LayerManager getPreferences() {
        if (instance == null) {
            instance = new LayerManager();
        }
        return instance;
    }

    public boolean isAuthenticated() {
        return this.client.isAuthenticated();
    }

    public boolean isAuthRequested() {
        return this.authRequested;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isHistorySynced() {
        return this.historySynced;
    }

    /**
     * True while an identity token is being fetched to answer the chat service's challenge.
     */
    public boolean isAuthenticating() {
        return this.pendingTask != null;
    }

    /**
     * True once the client has started to connect, whether or not the connection is up yet.
     */
    public boolean isStarted() {
        return this.client.isConnecting() || this.client.isConnected();
    }

    /**
     * The signed-in user's id when that user takes part in the conversation, otherwise null.
     */
    public String getUserId(Conversation conversation) {
        // Example: participants [u1, u2] with signed-in user u3 gives null, and with u2 it gives
        // u2.
        String userId = this.getAuthenticatedUserId2();
        return conversation.getParticipants().contains(userId) ? userId : null;
    }

    public LayerClient getClient() {
        return this.client;
    }

    public IdentityStore getIdentityStore() {
        // Lazy. The store's constructor adds the signed-in user, and an empty user id at that
        // moment skips that entry. Since the store is built only once, the entry is not added
        // again later.
        if (this.identityStore == null) {
            this.identityStore = this.createIdentityStore(TeldaNex.getInstance());
        }
        return this.identityStore;
    }

    public Picasso getPicasso() {
        return this.picasso;
    }

    private Uri getLastUri() {
        return lastUri;
    }

    void setLastUri(Uri uri) {
        this.lastUri = uri;
    }

    private LayerClient createClient() {
        // Historic sync starts from the last message. The auto-download MIME list and the push
        // sender id are rebuilt by decodeString on each client creation.
        LayerClient.Options options = new LayerClient.Options()
                .historicSyncPolicy(LayerClient.Options.HistoricSyncPolicy.FROM_LAST_MESSAGE)
                .autoDownloadMimeTypes(Arrays.asList(new String[]{
                        decodeString((short) 159, (byte) encodedBytes2[253], (byte) -encodedBytes2[25]),
                        decodeString((short) (keySeed | 64), (byte) 48, (byte) encodedBytes2[5]),
                        decodeString((short) (keySeed - 2), (byte) -encodedBytes2[45], (byte) encodedBytes2[91]),
                        decodeString((short) 36, (byte) -encodedBytes2[45], (byte) encodedBytes2[200]),
                        decodeString((short) (keySeed | 64), (byte) 48, (byte) encodedBytes2[5]),
                }))
                .googleCloudMessagingSenderId(decodeString((short) 44, (byte) encodedBytes2[11], (byte) encodedBytes2[5]))
                .skipConfigurationCheck(true);
        // The client's application id comes from the sessionId field of the AppConfig3 settings.
        String appId = AppConfig3.getInstance().getSettings().sessionId;
        LayerClient client = LayerClient.newInstance(TeldaNex.getInstance(), appId, options);
        // All four listeners are attached at creation, before any authenticate call can reach this
        // client.
        client.registerConnectionListener(this.connectionListener);
        client.registerAuthenticationListener(this.authListener);
        client.registerSyncListener(this.syncListener);
        client.registerEventListener(this.changeListener);
        // The push receiver's action is kept encoded, so the manifest cannot name it; it is
        // registered here, where the client starts, and the chat service sends its pushes with that
        // action and the message-id extra the receiver reads.
        TeldaNex.getInstance().registerReceiver(new LayerPushReceiver(), new IntentFilter(LayerPushReceiver.getPushAction()));
        ((LayerEventSource) client).getService().setPushIntent(LayerPushReceiver.getPushAction(), LayerPushReceiver.getMessageIdExtra());
        // getTimeout is read as kilobytes; for example, 500 gives a threshold of 512000 bytes.
        client.setAutoDownloadSizeThreshold(this.mMendel.getTimeout() * 1024);
        LayerClient.setLoggingEnabled(TeldaNex.getInstance(), true);
        return client;
    }

    private IdentityStore createIdentityStore(Context context) {
        return new LayerManager.IdentityStore(context, this);
    }

    private Picasso createPicasso() {
        TeldaNex app = TeldaNex.getInstance();
        // The added handler is built on the client, so Picasso loads can go through it as well as
        // through its normal handlers.
        return (new Picasso.Builder(app)).addRequestHandler(new LayerPartRequestHandler(this.client)).build();
    }

    public void openConversation(Context context, String conversationId, String participants, String title, String imageUrl, String promoText, int peers) {
        // Extra keys are rebuilt on every call. The static getters below must pass the same
        // arguments so that the activity reads the keys written here.
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(decodeString((short) 92, (byte) encodedBytes2[119], (byte) encodedBytes2[146]), conversationId);
        intent.putExtra(decodeString((short) encodedBytes2[166], (byte) encodedBytes2[119], (byte) encodedBytes2[33]), participants);
        intent.putExtra(decodeString((short) 111, (byte) encodedBytes2[119], (byte) encodedBytes2[5]), title);
        intent.putExtra(decodeString((short) encodedBytes2[11], (byte) encodedBytes2[119], (byte) encodedBytes2[11]), peers);
        // Both values must be non-empty; an image URL with an empty promo text adds neither extra.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(promoText)) {
            intent.putExtra(decodeString((short) 259, (byte) encodedBytes2[119], (byte) encodedBytes2[128]), imageUrl);
            intent.putExtra(decodeString((short) (keySeed & 988), (byte) encodedBytes2[119], (byte) encodedBytes2[33]), promoText);
        }

        context.startActivity(intent);
    }

    /**
     * The extra keys openConversation writes, for the activity that reads them.
     */
    static String getConversationIdExtra() {
        return decodeString((short) 92, (byte) encodedBytes2[119], (byte) encodedBytes2[146]);
    }

    static String getTitleExtra() {
        return decodeString((short) 111, (byte) encodedBytes2[119], (byte) encodedBytes2[5]);
    }

    static String getPromoTextExtra() {
        return decodeString((short) (keySeed & 988), (byte) encodedBytes2[119], (byte) encodedBytes2[33]);
    }

    /**
     * Null input is ignored. One ParticipantEntry is made per participant id from the metadata,
     * with null as the third constructor argument.
     */
    public void updateParticipants(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        Metadata metadata = conversation.getMetadata();
        List<String> participantIds = conversation.getParticipants();
        ParticipantEntry[] participants = new ParticipantEntry[participantIds.size()];
        for (int i = 0; i < participantIds.size(); i++) {
            ConversationMetadata cmd = ConversationMetadata.forParticipant(participantIds.get(i), metadata);
            participants[i] = new ParticipantEntry(cmd.participantId, cmd.displayName, (String) null, cmd.verified);
        }

        // A single addParticipants call replaces entries with the same id and saves the whole
        // cache once.
        this.getIdentityStore().addParticipants(participants);
    }

    public String getAuthenticatedUserId2() {
        return this.getClient().getAuthenticatedUserId();
    }

    public String getOtherParticipantId(Conversation conversation) {
        // Returns the first participant in list order that differs from the signed-in id. For
        // example, [me, x, y] gives x, and [me] or an empty list gives null. A null signed-in id
        // never equals an entry, so the first participant is returned.
        String authenticatedUser = this.getClient().getAuthenticatedUserId();
        Iterator<String> iterator = conversation.getParticipants().iterator();

        String id;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            id = iterator.next();
        } while (id.equals(authenticatedUser));

        return id;
    }

    String getMetadataValue(Conversation conversation, String key) {
        // A null key returns null before the conversation is touched.
        if (key == null) {
            return null;
        }
        return ConversationMetadata.readValue(conversation.getMetadata(), key);
    }

    public String getOtherParticipantName(Conversation conversation) {
        String id = this.getOtherParticipantId(conversation);
        // Null when no other participant exists; otherwise that participant's name is looked up in
        // the metadata.
        return id == null ? null : ConversationMetadata.findValue(id, conversation.getMetadata());
    }

    public String getParticipantName(Conversation conversation, String userId) {
        return ConversationMetadata.findValue(userId, conversation.getMetadata());
    }

    public void setUserBlocked(String userId, boolean blocked) {
        // Blocking adds this policy. Unblocking does not use it and instead matches existing
        // policies by type and sender.
        Policy policy = Policy.builder(Policy.PolicyType.BLOCK).sentByUserId(userId).build();
        LayerClient client = this.getClient();
        if (blocked) {
            client.addPolicy(policy);
        } else {
            // Iterates over a copy so removePolicy calls do not change the collection being
            // walked, and removes every matching BLOCK policy, duplicates included.
            for (Policy layerPolicy : new ArrayList<>(client.getPolicies())) {
                if (layerPolicy.getPolicyType() == Policy.PolicyType.BLOCK
                        && userId.equals(layerPolicy.getSentByUserID())) {
                    client.removePolicy(layerPolicy);
                }
            }
        }
        // Tracked in both directions, even when no policy was added or removed.
        Analytics.getInstance().trackBlockChange(client.getAuthenticatedUserId(), userId, blocked);
    }

    boolean isUserBlocked(String userId) {
        // True on the first BLOCK policy whose sender is userId.
        for (Policy layerPolicy : this.getClient().getPolicies()) {
            if (layerPolicy.getPolicyType() == Policy.PolicyType.BLOCK
                    && layerPolicy.getSentByUserID().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null metadata skips both the metadata update and the tracking.
     */
    void updateConversationMetadata(Conversation conversation) {
        Metadata metadata = conversation.getMetadata();
        if (metadata == null) {
            return;
        }

        String senderId = this.getAuthenticatedUserId2();
        // Marks the signed-in user in the metadata and writes it back with putMetadata before the
        // analytics values are read from it.
        ConversationMetadata.setParticipantFlag(senderId, true, metadata);
        conversation.putMetadata(metadata, false);
        String conversationId = conversation.getId().toString();
        String receiverId = this.getOtherParticipantId(conversation);
        boolean hasTitle = !TextUtils.isEmpty(ConversationMetadata.getTitle(metadata));
        String description = ConversationMetadata.getDescription(metadata);
        // The description goes into the first slot without a title, into the second one with it.
        String untitledValue = hasTitle ? "" : description;
        String titledValue = hasTitle ? description : "";

        // Example: a title plus description d sends "" then d; no title sends d then "".
        Analytics.getInstance().trackConversation(conversationId, receiverId, senderId, untitledValue, titledValue);
    }

    public void deleteConversation(Conversation conversation, boolean reply) {
        LayerClient client = this.getClient();
        Metadata metadata = conversation.getMetadata();
        String senderId = client.getAuthenticatedUserId();
        // Tracked only when ConversationMetadata.isParticipant is false for the signed-in user;
        // the delete below runs in both cases.
        if (!ConversationMetadata.isParticipant(senderId, metadata)) {
            String conversationId = conversation.getId().toString();
            String receiverId = this.getOtherParticipantId(conversation);
            boolean hasTitle = !TextUtils.isEmpty(ConversationMetadata.getTitle(metadata));
            String description = ConversationMetadata.getDescription(metadata);
            // The description goes into the first slot without a title, into the second one with it.
            String untitledValue = hasTitle ? "" : description;
            String titledValue = hasTitle ? description : "";

            Analytics.getInstance().trackConversationDelete(conversationId, receiverId, senderId, untitledValue, titledValue, reply);
        }

        // Deletes for all of the signed-in user's devices, whatever the value of reply.
        conversation.delete(LayerClient.DeletionMode.ALL_MY_DEVICES);
    }

    public void refreshConversationMetadata() {
        // Null is the default when nothing has been saved. The saved value is the last name
        // written into conversation metadata.
        String userId = this.loadSessionValue((String) null);
        String mid = this.mProfileManager.getStoredName();
        // Stops when the profile has no stored name or the name was already applied. For example,
        // saved "ann" and profile "anna" continues.
        if (TextUtils.isEmpty(mid) || mid.equals(userId)) {
            return;
        }

        LayerClient client = this.getClient();
        // Stops without saving, so a later call retries once the client is authenticated.
        if (!client.isAuthenticated()) {
            return;
        }

        String authenticatedUserId = client.getAuthenticatedUserId();
        // Writes the new name under the signed-in user's id in every conversation's metadata.
        for (Conversation conv : client.getConversations()) {
            Metadata metadata = conv.getMetadata();
            ConversationMetadata.setParticipantValue(metadata, authenticatedUserId, mid);
            conv.putMetadata(metadata, false);
        }

        // Saved only after all conversations are updated, so the next call returns early until the
        // name changes again.
        this.saveSessionValue(mid);
    }

    @Override
    protected String getPreferencesName() {
        // Rebuilt from the table; different arguments would name another file and lose the stored
        // value.
        return decodeString((short) 185, (byte) (encodedBytes2[31] + 1), (byte) encodedBytes2[262]);
    }

    /**
     * Returns true whenever authenticate2 was called, but authenticate2 can still do nothing
     * because of its own stricter check. True therefore does not prove a request was sent.
     */
    public boolean authenticateIfNeeded() {
        if (this.isAuthRequested()) {
            return false;
        }

        if (this.connected) {
            return false;
        }

        if (!this.canAuthenticate()) {
            return false;
        }

        this.authenticate2();
        return true;
    }

    private boolean canAuthenticate() {
        if (!this.enabled) {
            return false;
        }
        // Both the enabled flag and the network monitor must allow an attempt.
        return this.networkMonitor.isReadyToShare();
    }

    private boolean hasRetries() {
        // True after one attempt, because authenticate2 increments the count before calling the
        // client.
        return this.retryCount >= 1;
    }

    private boolean canAuthenticate2() {
        if (this.isAuthenticated()) {
            return false;
        }

        if (!this.canAuthenticate()) {
            return false;
        }

        if (this.hasRetries()) {
            return false;
        }

        return true;
    }

    private void authenticate2() {
        // Refuses when already authenticated, blocked, offline or already tried since the last
        // reset.
        if (!this.canAuthenticate2()) {
            return;
        }

        if (this.isAuthRequested()) {
            return;
        }

        // Flags are set before client.authenticate, so any call arriving in the meantime is
        // refused by isAuthRequested.
        this.authRequested = true;
        ++this.retryCount;
        this.client.authenticate();
        // Listeners of the broadcast read the new flags through the public getters.
        this.broadcastState();
    }

    private void cancelPendingTask() {
        if (null == this.pendingTask) {
            return;
        }

        // Cancelled and then cleared, so isAuthenticating turns false.
        this.pendingTask.cancel();
        this.pendingTask = null;
    }

    /**
     * Clears the request flag and retry count, which allows exactly one more attempt, drops any
     * token request and announces the change.
     */
    private void resetState() {
        this.authRequested = false;
        this.retryCount = 0;
        this.cancelPendingTask();
        this.broadcastState();
    }


    private void broadcastState() {
        // The intent carries no extras, only the rebuilt action.
        String action = decodeString((short) 200, (byte) encodedBytes2[119], (byte) encodedBytes2[14]);
        Intent intent = new Intent(action);
        this.mBroadcastManager.sendBroadcast(intent);
    }

    private void saveSessionValue(String component) {
        // Uses the same rebuilt key as loadSessionValue; the two must stay in step.
        this.putString2(decodeString((short) 285, (byte) -encodedBytes2[15], (byte) encodedBytes2[16]), component);
    }

    private String loadSessionValue(String userId) {
        return this.getString3(decodeString((short) 285, (byte) -encodedBytes2[15], (byte) encodedBytes2[16]), userId);
    }

    private void dispatchMessage(Message msg) {
        // The receiver is the first other participant in list order, or null when there is none.
        String msgId = msg.getId().toString();
        Conversation conversation = msg.getConversation();
        String conversationId = conversation.getId().toString();
        String senderId = this.getClient().getAuthenticatedUserId();
        String receiverId = this.getOtherParticipantId(conversation);
        Metadata metadata = conversation.getMetadata();
        boolean hasTitle = !TextUtils.isEmpty(ConversationMetadata.getTitle(metadata));
        String description = ConversationMetadata.getDescription(metadata);
        // The description goes into the first slot without a title, into the second one with it.
        String untitledValue = hasTitle ? "" : description;
        String titledValue = hasTitle ? description : "";

        Analytics.getInstance().trackMessage(msgId, conversationId, receiverId, senderId, untitledValue, titledValue);
    }

    // Rebuilds a string from the running differences stored in encodedBytes2.
    private static String decodeString(short start, byte seed, short lengthKey) {
        // Deltas are read from index start + 4 on, and the first char code is seed + 49. Each
        // later code is the previous one minus the next table entry, cut to a byte. The length is
        // 37 - lengthKey: lengthKey 30 gives 7 chars and reads 6 deltas at start+4 through
        // start+9. lengthKey 37 or more throws.
        int offset = start + 4;
        int value = seed + 49;
        byte[] raw = encodedBytes2;
        byte[] data = new byte[37 - lengthKey];
        int last = data.length - 1;
        if (raw == null) {
            int previous = offset;
            offset++;
            value -= previous;
        }
        int i = 0;
        while (true) {
            data[i] = (byte) value;
            if (i == last) {
                // The high-byte constructor maps each byte to a char from 0 to 255; intern gives
                // one shared instance per distinct string.
                return new String(data, 0).intern();
            }
            i++;
            byte delta = raw[offset];
            offset++;
            value -= delta;
        }
    }

    /**
     * Participant cache behind the Config interface. A map keyed by user id is guarded by locking
     * on the map itself and mirrored as a JSON array in SharedPreferences. Saved entries are
     * loaded first, then the current user is added.
     */
    public static class IdentityStore implements Config {
        /**
         * Running-sum table read by decodeKey; several entries also serve as its arguments.
         */
        private static final byte[] encodedBytes = {86, -97, 0, -88, 8, -5, -2, -6, -16, 16, 1, -12, -7, 5, 6, -16, 12, 5,
                -2, 1, -1, 1, 10, 3, -16, -2, -14, 11, -9};
        private static int seedValue = 56;
        private final Queue<Object> pendingEvents = new ConcurrentLinkedQueue<>();
        /**
         * Each read or write of this map locks on the map.
         */
        private final Map<String, ParticipantEntry> participants = new HashMap<>();
        private final Context context;
        private final LayerManager manager;

        IdentityStore(Context context, LayerManager manager) {
            // Keeps the application context, since the store lives as long as the singleton.
            this.context = context.getApplicationContext();
            this.manager = manager;
            this.addCurrentUser();
        }

        private void addCurrentUser() {
            // Saved entries are loaded first, so the fresh current-user entry replaces any saved
            // one with the same id.
            this.loadFromPreferences();
            ParticipantEntry[] entries = new ParticipantEntry[1];
            String userId = this.manager.getClient().getAuthenticatedUserId();
            // Marked verified; the name falls back to the id when no stored name exists.
            entries[0] = this.createParticipant(userId, ProfileManager.getPreferences().getStoredName(), true);
            this.addParticipants(entries);
        }

        @Override
        public Map<String, Participant> search(String prefix, Map<String, Participant> inResults) {
            // A null results map is replaced by a new one, which is then returned.
            if (null == inResults) {
                inResults = new HashMap<>();
            }

            synchronized (this.participants) {
                if (prefix != null) {
                    for (ParticipantEntry entry : participants.values()) {
                        // The name is lowercased but the prefix is not, so a prefix with capitals
                        // never matches. Example: "an" keeps Anna and removes Bob from the
                        // results. Entries in the results whose ids are not in the store are left
                        // alone.
                        boolean match = entry.getName() != null && entry.getName().toLowerCase().contains(prefix);
                        if (match) {
                            inResults.put(entry.getId(), entry);
                        } else {
                            inResults.remove(entry.getId());
                        }
                    }
                    return inResults;
                }
                // A null prefix copies every participant into the results.
                inResults.putAll(participants);
            }

            return inResults;
        }

        @Override
        public Participant getParticipant(String userId) {
            synchronized (this.participants) {
                // Null for an unknown id.
                return this.participants.get(userId);
            }
        }

        /**
         * Null entries are skipped and existing ids are replaced without being reported as added.
         * An id repeated in one call is reported once. The cache is saved once per call even when
         * nothing changed.
         */
        IdentityStore addParticipants(ParticipantEntry... participants) {
            List<String> addedIds = new ArrayList<>(participants.length);
            synchronized (this.participants) {
                for (ParticipantEntry participant : participants) {
                    if (participant != null) {
                        String userId = participant.getId();
                        if (!this.participants.containsKey(userId)) {
                            addedIds.add(userId);
                        }

                        this.participants.put(userId, participant);
                    }
                }

                this.saveToPreferences();
            }

            // Called outside the lock.
            this.notifyAdded(addedIds);
            return this;
        }

        /**
         * False when nothing is saved or the JSON is bad. Parsing finishes before any entry is
         * put, so bad data adds nothing, and loaded entries replace in-memory ones with the same
         * id.
         */
        private boolean loadFromPreferences() {
            synchronized (this.participants) {
                // Mode 0 is private mode; the file name and key come from the same decodeKey calls
                // that saveToPreferences uses.
                String data = this.context.getSharedPreferences(decodeKey(encodedBytes[13], (byte) (encodedBytes[13] - 1), (byte) ((byte) (encodedBytes[13] - 1) | 0xb)), 0).getString(decodeKey(encodedBytes[10], encodedBytes[2], (byte) (-encodedBytes[28])), (String) null);
                if (data != null) {
                    try {
                        for (ParticipantEntry entry : parseParticipants(new JSONArray(data))) {
                            this.participants.put(entry.getId(), entry);
                        }

                        return true;
                    } catch (JSONException ex) {
                        return false;
                    }
                }
            }
            return false;
        }

        @SuppressLint({"CommitPrefEdits"})
        private boolean saveToPreferences() {
            synchronized (this.participants) {
                try {
                    // commit writes the whole map synchronously while the lock is held; a JSON
                    // error returns false and leaves the stored copy as it was.
                    this.context.getSharedPreferences(decodeKey(encodedBytes[13], (byte) (encodedBytes[13] - 1), (byte) ((byte) (encodedBytes[13] - 1) | 0xb)), 0).edit().putString(decodeKey(encodedBytes[10], encodedBytes[2], (byte) (-encodedBytes[28])), toJsonArray(this.participants.values()).toString()).commit();
                } catch (JSONException ex) {
                    return false;
                }
            }
            return true;
        }

        private ParticipantEntry createParticipant(String userId, String displayName, boolean verified) {
            // Null for an empty or null id, and addParticipants skips nulls.
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            String name = displayName;
            if (TextUtils.isEmpty(displayName)) {
                name = userId;
            }

            return new ParticipantEntry(userId, name, (String) null, verified);
        }

        private static List<ParticipantEntry> parseParticipants(JSONArray jpart) throws JSONException {
            List<ParticipantEntry> participants = new ArrayList<>(jpart.length());
            for (int i = 0; i < jpart.length(); i++) {
                JSONObject participant = jpart.getJSONObject(i);
                // Missing keys give "" for id and name and false for verified; a non-object
                // element throws. The keys must match those written by toJsonArray.
                String id = participant.optString(decodeKey(encodedBytes[2], encodedBytes[23], encodedBytes[4]));
                String name = participant.optString(decodeKey(encodedBytes[10], (byte) 22, (byte) (encodedBytes[16] + 1)));
                boolean verified = participant.optBoolean(decodeKey(encodedBytes[23], (byte) (encodedBytes[23] | 0xc), encodedBytes[2]));
                participants.add(new ParticipantEntry(id, name, (String) null, verified));
            }

            return participants;
        }

        private static JSONArray toJsonArray(Collection<ParticipantEntry> participants) throws JSONException {
            // Writes id, name and verified only; the third constructor value is not stored, and
            // parseParticipants restores it as null.
            JSONArray json = new JSONArray();
            for (ParticipantEntry entry : participants) {
                JSONObject obj = new JSONObject();
                obj.put(decodeKey(encodedBytes[2], encodedBytes[23], encodedBytes[4]), entry.getId());
                obj.put(decodeKey(encodedBytes[10], (byte) 22, (byte) (encodedBytes[16] + 1)), entry.getName());
                obj.put(decodeKey(encodedBytes[23], (byte) (encodedBytes[23] | 0xc), encodedBytes[2]), entry.isVerified());
                json.put(obj);
            }

            return json;
        }

        private void notifyAdded(Collection<String> addedIds) {
            // Walks the pending queue; nothing is notified.
            Iterator<Object> iterator = this.pendingEvents.iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
        }

        // Rebuilds a string from the running sums stored in encodedBytes.
        private static String decodeKey(byte lengthKey, byte start, int seed) {
            // Reads from index start + 4, and the first char code is seed + 97. Each next code
            // adds the table entry plus 1, so an entry of 0 moves up by one. The length is
            // lengthKey * 2 + 2, always even: lengthKey 3 gives 8 chars from 7 entries.
            int index = start + 4;
            int value = seed + 97;
            int length = lengthKey * 2 + 2;
            byte[] source = encodedBytes;
            byte[] out = new byte[length];
            int last = length - 1;
            if (source == null) {
                value = last + index + 1;
                index++;
            }
            int pos = 0;
            while (true) {
                out[pos] = (byte) value;
                if (pos == last) {
                    // The high-byte constructor keeps each char in 0 to 255, and intern returns
                    // the shared instance.
                    return new String(out, 0).intern();
                }
                pos++;
                value = value + source[index] + 1;
                index++;
            }
        }
    }
}
