// Stands in for the messaging SDK: the chat client the app talks to. newInstance gives the
// stand-in's implementation (internal.LayerEventSource), backed by the in-process chat service.
package com.calroto.sdk;

import android.content.Context;
import android.net.Uri;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.calroto.sdk.listeners.LayerChangeEventListener;
import com.calroto.sdk.listeners.LayerConnectionListener;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessageOptions;
import com.calroto.sdk.messaging.MessagePart;
import com.calroto.sdk.policy.Policy;
import com.calroto.sdk.query.Query;
import com.calroto.sdk.query.Queryable;
import com.calroto.sdk.query.RecyclerViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class LayerClient {
    public enum DeletionMode { ALL_PARTICIPANTS, ALL_MY_DEVICES }

    public interface ContentAvailableCallback {
        void onContentAvailable(LayerClient client, Queryable object);

        void onContentFailed(LayerClient client, Uri id, Exception e);
    }

    public static class Options {
        public enum HistoricSyncPolicy { FROM_LAST_MESSAGE, FROM_EARLIEST_UNREAD_MESSAGE, ALL_MESSAGES }

        private HistoricSyncPolicy historicSyncPolicy = HistoricSyncPolicy.FROM_LAST_MESSAGE;
        private List<String> autoDownloadMimeTypes = Collections.emptyList();
        private String googleCloudMessagingSenderId;
        private boolean skipConfigurationCheck;

        public Options historicSyncPolicy(HistoricSyncPolicy policy) {
            this.historicSyncPolicy = policy;
            return this;
        }

        public Options autoDownloadMimeTypes(Collection<String> mimeTypes) {
            this.autoDownloadMimeTypes = new ArrayList<>(mimeTypes);
            return this;
        }

        public Options googleCloudMessagingSenderId(String senderId) {
            this.googleCloudMessagingSenderId = senderId;
            return this;
        }

        public Options skipConfigurationCheck(boolean skip) {
            this.skipConfigurationCheck = skip;
            return this;
        }

        public HistoricSyncPolicy getHistoricSyncPolicy() {
            return historicSyncPolicy;
        }

        public List<String> getAutoDownloadMimeTypes() {
            return autoDownloadMimeTypes;
        }
    }

    public static LayerClient newInstance(Context context, String appId, Options options) {
        return new LayerEventSource(context.getApplicationContext(), appId, options == null ? new Options() : options);
    }

    public static void setLoggingEnabled(Context context, boolean enabled) {
        Log2.setEnabled(enabled);
    }

    public abstract boolean isAuthenticated();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract LayerClient connect();

    public abstract LayerClient authenticate();

    public abstract LayerClient answerAuthenticationChallenge(String identityToken);

    public abstract String getAuthenticatedUserId();

    public abstract LayerClient registerAuthenticationListener(LayerAuthenticationListener listener);

    public abstract LayerClient unregisterAuthenticationListener(LayerAuthenticationListener listener);

    public abstract LayerClient registerConnectionListener(LayerConnectionListener listener);

    public abstract LayerClient unregisterConnectionListener(LayerConnectionListener listener);

    public abstract LayerClient registerSyncListener(LayerSyncListener listener);

    public abstract LayerClient unregisterSyncListener(LayerSyncListener listener);

    public abstract LayerClient registerEventListener(LayerChangeEventListener listener);

    public abstract LayerClient unregisterEventListener(LayerChangeEventListener listener);

    public abstract LayerClient setAutoDownloadSizeThreshold(long bytes);

    public abstract List<Conversation> getConversations();

    public abstract Queryable get(Uri id);

    public abstract Conversation newConversation(String... participantIds);

    public abstract MessagePart newMessagePart(String text);

    public abstract MessagePart newMessagePart(String mimeType, byte[] data);

    public abstract Message newMessage(MessageOptions options, MessagePart... parts);

    public abstract Message newMessage(MessagePart... parts);

    public abstract <T extends Queryable> RecyclerViewController<T> newRecyclerViewController(Query<T> query, Collection<String> preloadedIds,
                                                                                              RecyclerViewController.Callback callback);

    public abstract Long executeQueryForCount(Query query);

    public abstract void addPolicy(Policy policy);

    public abstract void removePolicy(Policy policy);

    public abstract Set<Policy> getPolicies();

    public abstract void waitForContent(Uri id, ContentAvailableCallback callback);
}
