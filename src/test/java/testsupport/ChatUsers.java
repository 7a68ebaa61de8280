package testsupport;

import android.app.Application;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.internal.service.LocalChatService;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.LayerManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import unnamed.AppConfig3;
import unnamed.LayerAuthenticationListenerAdapter;
import unnamed.SessionStore;

/**
 * The chat side of a messaging test: the app's configuration, which names the chat app, the app's
 * own chat manager made anew, and other users' devices as further clients of the same chat service.
 */
public final class ChatUsers {

    private ChatUsers() {
    }

    /**
     * Waits for the configuration from the API stand-in the app points at: until it has arrived,
     * every read of the configuration makes up a new chat app id. A poll that an earlier test
     * started may never have been answered, so its flag is cleared first.
     */
    public static void awaitConfiguration() throws Exception {
        final SessionStore store = SessionStore.getInstance();
        if (store.isExpired()) {
            Field listening = SessionStore.class.getDeclaredField("listening");
            listening.setAccessible(true);
            listening.set(store, false);
        }
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AppConfig3.getInstance();
                return !store.isExpired();
            }
        });
    }

    /**
     * The app's one chat manager, made anew so that it binds to this test's app.
     */
    public static LayerManager newManager() throws Exception {
        Field instance = LayerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return LayerManager.getPreferences();
    }

    /**
     * Another user's device: a client of the chat app the configuration names, signed in as that
     * user with the identity token the app's API would issue.
     */
    public static LayerClient signIn(Application app, final String userId) throws Exception {
        final LayerClient client = LayerClient.newInstance(app, AppConfig3.getInstance().getSettings().sessionId, new LayerClient.Options());
        client.registerAuthenticationListener(new LayerAuthenticationListenerAdapter() {
            @Override
            public void onAuthenticationChallenge(LayerClient client, String nonce) {
                client.answerAuthenticationChallenge(LocalChatService.issueIdentityToken(userId, nonce));
            }
        });
        client.authenticate();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return client.isAuthenticated();
            }
        });
        return client;
    }

    /**
     * Another user's device starts a conversation with a user as the app does, its metadata holding
     * an entry for each of them (the sender's with its name), and sends the first message.
     */
    public static Conversation startConversation(LayerClient from, String fromName, String to, String text) {
        Metadata metadata = Metadata.newInstance();
        ConversationMetadata.setParticipantValue(metadata, from.getAuthenticatedUserId(), fromName);
        ConversationMetadata.setParticipantFlag(to, false, metadata);
        Conversation conversation = from.newConversation(to);
        conversation.putMetadata(metadata, false);
        conversation.send(from.newMessage(from.newMessagePart(text)));
        return conversation;
    }
}
